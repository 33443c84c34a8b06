/*
 * Animates the PagerState to the given page, suspending until the scroll finishes.
 */
package app.download.ui

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToItemCoroutine(itemSizes: PagerState, selectedIndex: Int) {
    itemSizes.animateScrollToPage(selectedIndex)
}
