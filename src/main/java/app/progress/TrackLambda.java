/*
 * Replays a BackgroundBox call with the content, color, width and height captured at construction
 * when invoked with a composer.
 */
package app.progress;

import kotlin.Unit;
import s7.UiHelpers;

public final class TrackLambda implements kotlin.jvm.functions.Function2 {
    public final n0.o_2 content;
    public final long color;
    public final float width;
    public final float height;
    public final int $$changed;
    public final int $$default;

    public TrackLambda(n0.o_2 content, long color, float width, float height, int changed, int defaults) {
        this.content = content;
        this.color = color;
        this.width = width;
        this.height = height;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        b0.o_2 composer = (b0.o_2) composerArg;
        ((Number) changedArg).intValue();
        int updatedFlags = b0.d_2.W(this.$$changed | 1);
        // UiHelpers here is s7.UiHelpers, not the app.util5 or app.ui5 classes of the same name;
        // flags are $$changed with 1 ORed in, passed through b0.d_2.W.
        UiHelpers.BackgroundBox(this.content, this.color, this.width, this.height, composer, updatedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
