/*
 * Pushes the query into the view model's query flow, then suspends for 500 ms before returning.
 */
package podcast.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PodcastRefreshCollector(
    private val viewModel: BeltaTecViewModel,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.queryFlow.emit(query)
        delay(500L)
    }
}
