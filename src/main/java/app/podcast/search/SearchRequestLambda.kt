package app.podcast.search

import kotlinx.coroutines.flow.SharedFlow
import app.handlers.EventHandler
import kotlinx.coroutines.CoroutineScope

internal class SearchRequestLambda(
    private val searchFlow: SharedFlow<Any?>,
    private val viewModel: BeltaTecViewModel

) {
    /**
     * Suspends while collecting; every value emitted by searchFlow goes to an EventHandler for
     * the view model.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        searchFlow.collect(EventHandler(5, viewModel))

    }
}
