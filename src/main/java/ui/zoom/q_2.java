/*
 * d_2 implementation that captures an offset, a zoom factor and a packed long c at construction.
 */
package ui.zoom;

public final class q_2 implements d_2 {
    public final ContentOffset a;
    public final ContentZoomFactor b;
    public final long c;

    public q_2(GestureState gestureState, ContentOffset contentOffset, ContentZoomFactor contentZoomFactor, long c) {
        this.a = contentOffset;
        this.b = contentZoomFactor;
        this.c = c;
    }

    @Override
    public final GestureState a(e_2 event) {
        // Results depend only on the captured values: userZoom, userOffset, and c as lastCentroid.
        return new GestureState(this.b.userZoom, this.a.userOffset, this.c);
    }
}
