/*
 * Zoom configuration holding a max zoom factor, a preventOverOrUnderZoom flag fixed to true, and a
 * ZoomRange c built from the same factor.
 */
package ui.zoom;

public final class ZoomSpec {
    public final float maxZoomFactor;
    public final boolean preventOverOrUnderZoom;
    public final ZoomRange c;

    public ZoomSpec(float maxZoomFactor, int defaults) {
        // Bit 0 of the Kotlin default mask selects the default max zoom factor
        if ((defaults & 1) != 0) {
            // E.g. ZoomSpec(5f, 1) ends with maxZoomFactor 2.0 and ZoomRange(2.0), while
            // ZoomSpec(5f, 0) keeps 5.0.
            maxZoomFactor = 2.0f;
        }
        this.maxZoomFactor = maxZoomFactor;
        this.preventOverOrUnderZoom = true;
        this.c = new ZoomRange(maxZoomFactor);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoomSpec)) {
            return false;
        }
        ZoomSpec zoomSpec = (ZoomSpec) obj;
        // c is left out of equals and hashCode; it derives only from maxZoomFactor, so equal specs
        // carry equal ranges.
        return Float.compare(this.maxZoomFactor, zoomSpec.maxZoomFactor) == 0 && this.preventOverOrUnderZoom == zoomSpec.preventOverOrUnderZoom;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.preventOverOrUnderZoom) + Float.hashCode(this.maxZoomFactor) * 31;
    }

    @Override
    public final String toString() {
        return "ZoomSpec(maxZoomFactor=" + this.maxZoomFactor + ", preventOverOrUnderZoom=" + this.preventOverOrUnderZoom + ")";
    }
}
