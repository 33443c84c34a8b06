package app.epaper

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Animates the pager (kind holds its PagerState, not a number) to the page pageIndex.
 */
class LoadEditionCoroutine(
    @JvmField val kind: PagerState,
    @JvmField val pageIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        kind.animateScrollToPage(pageIndex)
    }
}
