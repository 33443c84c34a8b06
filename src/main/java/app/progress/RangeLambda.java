/*
 * Captures every GradientBox argument at construction and replays the call when invoked with a
 * composer; unlike OffsetLambda, it passes its own content and three long values rather than null
 * and 0L.
 */
package app.progress;

import kotlin.Unit;
import app.ui.podcast.PodcastUiHelpers;

public final class RangeLambda implements kotlin.jvm.functions.Function2 {
    public final float start;
    public final float end;
    public final n0.o_2 content;
    public final long color;
    public final long activeColor;
    public final long inactiveColor;
    public final int $$changed;
    public final int $$default;

    public RangeLambda(float start, float end, n0.o_2 content, long color, long activeColor, long inactiveColor, int changed, int defaults) {
        this.start = start;
        this.end = end;
        this.content = content;
        this.color = color;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        b0.o_2 composer = (b0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // The int given to invoke is read and dropped; flags come from the captured $$changed with
        // 1 ORed in and passed through b0.d_2.W, while $$default goes through as is.
        int updatedFlags = b0.d_2.W(this.$$changed | 1);
        PodcastUiHelpers.GradientBox(this.start, this.end, this.content, this.color, this.activeColor, this.inactiveColor, composer, updatedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
