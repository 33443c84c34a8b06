package app.navigation

import androidx.compose.foundation.pager.PagerState as e_2

/**
 * Suspends until the pager has scrolled, animated, to the page at index.
 */
internal suspend fun loadCoroutine(state: e_2, index: Int) {
	state.animateScrollToPage(index)
}
