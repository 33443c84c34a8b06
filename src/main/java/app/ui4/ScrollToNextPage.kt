/*
 * Animates the pager one page forward from its current page, suspending until the scroll ends.
 */
package app.ui4

import androidx.compose.foundation.pager.PagerState

private class ScrollToNextPage(
  private val pagerState: PagerState
) {

  private suspend fun invoke() {
    pagerState.animateScrollToPage(
      page = pagerState.currentPage + 1
    )
  }

}
