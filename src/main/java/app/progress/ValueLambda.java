/*
 * Replays the app.ui5 UiHelpers.IndicatorLabel with a captured content and float value when
 * invoked with a composer, ignoring the int it is given.
 */
package app.progress;

import kotlin.Unit;
import app.ui5.UiHelpers;

public final class ValueLambda implements kotlin.jvm.functions.Function2 {
    public final n0.o_2 content;
    public final float value;
    public final int $$changed;
    public final int $$default;

    public ValueLambda(n0.o_2 content, float value, int changed, int defaults) {
        this.content = content;
        this.value = value;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        b0.o_2 composer = (b0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // Flags are the captured $$changed with 1 ORed in, passed through b0.d_2.W; $$default goes
        // through unchanged.
        int updatedFlags = b0.d_2.W(this.$$changed | 1);
        UiHelpers.IndicatorLabel(this.content, this.value, composer, updatedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
