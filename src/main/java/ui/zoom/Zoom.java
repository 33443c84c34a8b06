/*
 * Value type for a zoom step, holding a j_2 direction, a float factor and a packed-long centroid.
 * As a k_2, it exposes k_2.a.
 */
package ui.zoom;

public final class Zoom implements k_2 {
    public final j_2 direction;
    public final float zoomFactor;
    public final long centroid;

    public Zoom(j_2 direction, float zoomFactor, long centroid) {
        this.direction = direction;
        this.zoomFactor = zoomFactor;
        this.centroid = centroid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Zoom)) {
            return false;
        }
        Zoom zoom = (Zoom) obj;
        // direction is compared by identity, before the factor (through Float.compare) and the
        // centroid (through t0.f_2.d).
        if (this.direction != zoom.direction) {
            return false;
        }
        return (Float.compare(this.zoomFactor, zoom.zoomFactor) == 0) && t0.f_2.d(this.centroid, zoom.centroid);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.centroid) + qh.a_2.c(this.direction.hashCode() * 31, this.zoomFactor, 31);
    }

    @Override
    public final String toString() {
        // Only the centroid is formatted through t0.f_2.l; direction uses its own toString.
        String centroidText = t0.f_2.l(this.centroid);
        return "Zoom(direction=" + this.direction + ", zoomFactor=" + this.zoomFactor + ", centroid=" + centroidText + ")";
    }
}
