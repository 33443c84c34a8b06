/*
 * Replays a ProgressBar call with all eight values captured at construction, where
 * BooleanPairLambda supplies only the two booleans and fixed defaults for the rest.
 */
package app.progress;

import kotlin.Unit;
import graphics.bridge.P_2;
import app.ui.podcast.PodcastUiHelpers;

public final class ToggleLambda implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final boolean selected;
    public final n0.o_2 content;
    public final float size;
    public final float padding;
    public final float radius;
    public final long background;
    public final P_2 shape;
    public final int $$changed;
    public final int $$default;

    /**
     * Parameters follow the ProgressBar argument order, so the call below passes the fields in
     * declaration order.
     */
    public ToggleLambda(boolean enabled, boolean selected, n0.o_2 content, float size, float padding, float radius, long background, P_2 shape, int changed, int defaults) {
        this.enabled = enabled;
        this.selected = selected;
        this.content = content;
        this.size = size;
        this.padding = padding;
        this.radius = radius;
        this.background = background;
        this.shape = shape;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        b0.o_2 composer = (b0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // The int given to invoke is read and dropped; $$changed gets 1 ORed in and passes through
        // b0.d_2.W, while $$default is forwarded as is, in the slot where BooleanPairLambda passes
        // 252.
        int updatedFlags = b0.d_2.W(this.$$changed | 1);
        PodcastUiHelpers.ProgressBar(this.enabled, this.selected, this.content, this.size, this.padding, this.radius, this.background, this.shape, composer, updatedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
