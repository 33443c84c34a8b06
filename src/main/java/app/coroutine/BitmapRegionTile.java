/*
 * Value object that keys a bitmap region by zoom size, packed original image size and bounds;
 * equality and hashing both use all three fields.
 */
package app.coroutine;

import androidx.fragment.app.J0;

import geometry.PackedSize;
import geometry.RegionBounds;

import util.HashMixer;

public final class BitmapRegionTile {
    public final int zoomSize;
    public final long originalImageSize;
    public final RegionBounds bounds;
    public BitmapRegionTile(int zoomSize, long originalImageSize, RegionBounds bounds) {
        this.zoomSize = zoomSize;
        this.originalImageSize = originalImageSize;
        this.bounds = bounds;
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BitmapRegionTile)) return false;
        BitmapRegionTile tile = (BitmapRegionTile) o;
        if (this.zoomSize != tile.zoomSize) return false;
        // The image size is a packed long and is compared through PackedSize.areEqual.
        if (!PackedSize.areEqual(this.originalImageSize, tile.originalImageSize)) return false;
        return this.bounds.equals(tile.bounds);
    }
    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares: the bounds hash plus a mix of the
        // zoom size hash times 31 and the packed size.
        return this.bounds.hashCode() + HashMixer.mixLong(Integer.hashCode(this.zoomSize) * 31, 31, this.originalImageSize);
    }
    @Override
    public final String toString() {
        // The packed size is rendered through PackedSize.describe rather than printed as a raw
        // long.
        return "BitmapRegionTile(zoomSize=" + J0.i(new StringBuilder("BitmapZoomSize(size="), this.zoomSize, ")") + ", originalImageSize=" + PackedSize.describe(this.originalImageSize) + ", bounds=" + this.bounds + ")";
    }
}
