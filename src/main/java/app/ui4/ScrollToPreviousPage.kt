/*
 * Animates the pager one page back from its current page, suspending until the scroll ends.
 */
package app.ui4

import androidx.compose.foundation.pager.PagerState

private class ScrollToPreviousPage(
  private val pagerState: PagerState
) {

  private suspend fun invoke() {
    pagerState.animateScrollToPage(
      page = pagerState.currentPage - 1
    )
  }

}
