package app.podcast.search

import Qf.u0_2
import app.handlers.EventHandler
import kotlinx.coroutines.CoroutineScope

internal class SearchRequestLambda(
    private val searchFlow: u0_2,
    private val viewModel: BeltaTecViewModel

) {
    /**
     * Suspends while collecting; every value emitted by searchFlow.a goes to an EventHandler for
     * the view model.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        searchFlow.a.collect(EventHandler(viewModel))

    }
}
