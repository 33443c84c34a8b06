package app.navigation

import androidx.compose.foundation.pager.PagerState

/**
 * Suspends until the pager has scrolled, animated, to the page at index.
 */
internal suspend fun loadCoroutine(state: PagerState, index: Int) {
	state.animateScrollToPage(index)
}
