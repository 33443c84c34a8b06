/*
 * Zoom bounds: a minimum as a ratio of base zoom, always 1.0, and a maximum as a ratio of size
 * taken from the argument. ZoomSpec builds one from its maxZoomFactor.
 */
package ui.zoom;

public final class ZoomRange {
    public final float minZoomAsRatioOfBaseZoom;
    public final float maxZoomAsRatioOfSize;

    public ZoomRange(float maxZoomAsRatioOfSize) {
        this.minZoomAsRatioOfBaseZoom = 1.0f;
        this.maxZoomAsRatioOfSize = maxZoomAsRatioOfSize;
    }

    public final float a(long value) {
        // The minimum ratio is always 1.0, so this returns s1.a_2.d(value) unchanged, and
        // maxZoomAsRatioOfSize plays no part.
        return s1.a_2.d(value) * this.minZoomAsRatioOfBaseZoom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoomRange)) {
            return false;
        }
        ZoomRange zoomRange = (ZoomRange) obj;
        // Float.compare makes NaN equal to NaN here.
        return Float.compare(this.minZoomAsRatioOfBaseZoom, zoomRange.minZoomAsRatioOfBaseZoom) == 0 && Float.compare(this.maxZoomAsRatioOfSize, zoomRange.maxZoomAsRatioOfSize) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.maxZoomAsRatioOfSize) + Float.hashCode(this.minZoomAsRatioOfBaseZoom) * 31;
    }

    @Override
    public final String toString() {
        return "ZoomRange(minZoomAsRatioOfBaseZoom=" + this.minZoomAsRatioOfBaseZoom + ", maxZoomAsRatioOfSize=" + this.maxZoomAsRatioOfSize + ")";
    }
}
