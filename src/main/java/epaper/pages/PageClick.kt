package epaper.pages

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.IntSize

/*
 * Source form of PageClickEvent.java, which keeps the Compose value classes as their packed longs
 * and so cannot be read from Kotlin: a tap at [clickOffset] on the page [pageDocId] (index
 * [pageIndex]) shown at [pageSize] and zoomed by [zoomFactor].
 */
data class PageClickEvent(
    val pageIndex: Int,
    val pageDocId: Long,
    val pageSize: IntSize,
    val zoomFactor: ScaleFactor,
    val clickOffset: Offset,
) : PagesEvent() {
    override fun toString(): String =
        "OnClick(pageIndex=$pageIndex, pageDocId=$pageDocId, pageSize=$pageSize, zoomFactor=$zoomFactor, clickOffset=$clickOffset)"
}
