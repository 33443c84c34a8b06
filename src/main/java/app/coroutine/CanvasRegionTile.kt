package app.coroutine

import android.graphics.Bitmap
import geometry.Bounds

/**
 * Represents a single tile on the canvas; [bitmap] may be null.
 *
 * @property bitmap If not null, the bitmap of this tile.
 * @property bitmapRegionTile The region tile this canvas tile shows.
 * @property bounds The boundaries of this tile on the canvas.
 * @property isBaseTile Whether this is the base tile.
 */
data class CanvasRegionTile(
    val bitmap: Bitmap?,
    val bitmapRegionTile: BitmapRegionTile,
    val bounds: Bounds,
    val isBaseTile: Boolean
)
