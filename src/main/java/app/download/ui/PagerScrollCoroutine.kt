/*
 * Scrolls the dot row so that the PagerState's current page stays in view, based on the row's
 * visible items as read when the function is called.
 */
package app.download.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import kotlin.math.max

suspend fun PagerScrollCoroutine(
    pagerState: LazyListState,
    itemSizes: PagerState,
) {
    // This is a count of the visible items, not an index.
    val lastVisibleItem = pagerState.layoutInfo.visibleItemsInfo.size

    val lastItemIndex = pagerState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    val currentPage = pagerState.firstVisibleItemIndex

    // Keeps the current page's item inside the visible part of the row
    if (itemSizes.currentPage > lastItemIndex - 1) {
        // Worked example: 6 visible items and current page 8 give a scroll to item 4.
        pagerState.animateScrollToItem(itemSizes.currentPage - lastVisibleItem + 2)
    } else if (itemSizes.currentPage <= currentPage + 1) {
        // Clamped so that page 0 scrolls to item 0 and not to -1.
        pagerState.animateScrollToItem(max(itemSizes.currentPage - 1, 0))
    }
}
