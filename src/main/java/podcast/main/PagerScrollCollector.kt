package podcast.main

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PagerScrollCollector(
    private val pager: PagerState,
) : suspend (CoroutineScope) -> Unit {
    // moves the pager to the second page
    override suspend fun invoke(scope: CoroutineScope) {
        // Page 1 is the search page in PagerLambda's page switch.
        pager.scrollToPage(1)
    }
}
