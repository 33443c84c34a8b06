/*
 * Immutable pair of a packed base zoom and a float user zoom, and a() combines them through X_2.d.
 * The constructor takes userZoom first, then baseZoom.
 */
package ui.zoom;

import K0.X_2;

public final class ContentZoomFactor {
    public final long baseZoom;
    public final float userZoom;

    public ContentZoomFactor(float userZoom, long baseZoom) {
        this.baseZoom = baseZoom;
        this.userZoom = userZoom;
    }

    public final long a() {
        long baseZoom = this.baseZoom;
        return X_2.d(this.userZoom, baseZoom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentZoomFactor)) {
            return false;
        }
        ContentZoomFactor contentZoomFactor = (ContentZoomFactor) obj;
        // userZoom is compared with Float.compare, so NaN equals NaN but 0.0f and -0.0f differ.
        return X_2.a(this.baseZoom, contentZoomFactor.baseZoom) && Float.compare(this.userZoom, contentZoomFactor.userZoom) == 0;
    }

    @Override
    public final int hashCode() {
        int unspecified = X_2.c;
        // Example: userZoom 1.0f with baseZoom 0L hashes to 1065353216, because
        // Float.hashCode(1.0f) is 0x3F800000 and Long.hashCode(0L) is 0.
        return Float.hashCode(this.userZoom) + Long.hashCode(this.baseZoom) * 31;
    }

    @Override
    public final String toString() {
        return A0.G_2.j("ContentZoomFactor(baseZoom=", M.H_2.n("BaseZoomFactor(value=", X_2.e(this.baseZoom), ")"), ", userZoom=",
                "UserZoomFactor(value=" + this.userZoom + ")", ")");
    }
}
