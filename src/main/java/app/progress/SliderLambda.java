/*
 * Captures the arguments of the app.util5 UiHelpers.ActionIconButton and replays the call when
 * invoked with a composer; the int given to invoke is read and ignored.
 */
package app.progress;

import kotlin.Unit;
import app.util5.UiHelpers;
import z.F0_2;

public final class SliderLambda implements kotlin.jvm.functions.Function2 {
    public final n0.o_2 content;
    public final F0_2 style;
    public final z0.b_2 shape;
    public final String label;
    public final String name;
    public final kotlin.jvm.functions.Function0 onClick;
    public final float radius;
    public final int $$changed;
    public final int $$default;

    /**
     * Constructor and call share one order, content, label, name, onClick, style, shape, radius,
     * which is not the field order.
     */
    public SliderLambda(n0.o_2 content, String label, String name, kotlin.jvm.functions.Function0 onClick, F0_2 style, z0.b_2 shape, float radius, int changed, int defaults) {
        this.content = content;
        this.style = style;
        this.shape = shape;
        this.label = label;
        this.name = name;
        this.onClick = onClick;
        this.radius = radius;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        b0.o_2 composer = (b0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // $$changed gets 1 ORed in and passes through b0.d_2.W; $$default is forwarded unchanged.
        int updatedFlags = b0.d_2.W(this.$$changed | 1);
        UiHelpers.ActionIconButton(this.content, this.label, this.name, this.onClick, this.style, this.shape, this.radius, composer, updatedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
