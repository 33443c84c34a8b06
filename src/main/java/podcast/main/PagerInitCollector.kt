package podcast.main

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PagerInitCollector(
    private val pager: PagerState,
) : suspend (CoroutineScope) -> Unit {
    // moves the pager to the first page
    override suspend fun invoke(scope: CoroutineScope) {
        // Page 0 is the overview page in PagerLambda's page switch.
        pager.scrollToPage(0)
    }
}
