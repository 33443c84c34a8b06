package app.ui4

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Moves the article pager to each page index it receives (the view model's scroll requests):
 * kind 0 animates the move, any other kind jumps there at once. Values that are not page
 * indices are ignored.
 */
class PagerStateCollector(
    private val pagerState: PagerState,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val page = value as? Int ?: return
        if (kind == 0) {
            pagerState.animateScrollToPage(page)
        } else {
            pagerState.scrollToPage(page)
        }
    }
}
