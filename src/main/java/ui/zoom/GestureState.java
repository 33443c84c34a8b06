/*
 * Immutable gesture snapshot: the user offset and last centroid as packed longs, plus a float user
 * zoom. q_2.a creates these from a ContentOffset and a ContentZoomFactor.
 */
package ui.zoom;

import com.google.android.gms.internal.measurement.H0_2;

public final class GestureState {
    public final long userOffset;
    public final float userZoom;
    public final long lastCentroid;

    /**
     * Arguments come in the order zoom, offset, centroid, which differs from the field order.
     */
    public GestureState(float userZoom, long userOffset, long lastCentroid) {
        this.userOffset = userOffset;
        this.userZoom = userZoom;
        this.lastCentroid = lastCentroid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GestureState)) {
            return false;
        }
        GestureState gestureState = (GestureState) obj;
        // lastCentroid is compared only after the offset (through t0.f_2.d) and the zoom (through
        // Float.compare) both match.
        if (t0.f_2.d(this.userOffset, gestureState.userOffset) && Float.compare(this.userZoom, gestureState.userZoom) == 0) {
            return t0.f_2.d(this.lastCentroid, gestureState.lastCentroid);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.lastCentroid) + qh.a_2.c(Long.hashCode(this.userOffset) * 31, this.userZoom, 31);
    }

    @Override
    public final String toString() {
        // userOffset and userZoom are wrapped as UserOffset(...) and UserZoomFactor(...), while
        // the centroid is printed bare.
        String userOffsetText = M.H_2.n("UserOffset(value=", t0.f_2.l(this.userOffset), ")");
        String userZoomText = "UserZoomFactor(value=" + this.userZoom + ")";
        String centroidText = t0.f_2.l(this.lastCentroid);
        return H0_2.n(qh.a_2.k("GestureState(userOffset=", userOffsetText, ", userZoom=", userZoomText, ", lastCentroid="), centroidText, ")");
    }
}
