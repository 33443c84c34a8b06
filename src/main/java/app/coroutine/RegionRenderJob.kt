/*
 * Renders one region of a PDF page into a new white bitmap and stores it as Loaded under that
 * region in the page's tile map.
 */
package app.coroutine

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import kotlinx.coroutines.flow.update
import pagestate.PageConfig

suspend fun renderRegionJob(state: PageConfig, region: BitmapRegionTile) {
    // Any other page type makes this cast throw ClassCastException.
    val page = state.page as PdfRenderer.Page

    // size holds the width in the high and the height in the low 32 bits
    val width = (region.size shr 32).toInt()
    // For example, size = (512 shl 32) or 256 gives width 512 and height 256.
    val height = (region.size and 0xffffffffL).toInt()
    val scaleFactorX = width.toFloat() / page.width
    val scaleFactorY = height.toFloat() / page.height
    // Using the smaller factor fits the whole page inside the bitmap without distortion.
    val scaleFactor = minOf(scaleFactorX, scaleFactorY)
    val scaled = region.zoom * scaleFactor

    val matrix = Matrix().apply {
        setScale(scaled, scaled)
        postTranslate(-(region.bounds.left * region.zoom), -(region.bounds.top * region.zoom))
    }

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        // Unpainted areas stay white rather than transparent.
        eraseColor(Color.WHITE)
    }

    page.render(
        bitmap,
        null,
        matrix,
        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY,
    )

    // update retries the lambda until its compare-and-set succeeds, so concurrent renders don't
    // lose each other's entries. A second render of the same region replaces the earlier bitmap.
    state.tiles.update { cache -> cache + (region to Loaded(bitmap = bitmap)) }
}
