package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DataFlowCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running handler when a new load state arrives.
        viewModel.webViewLoader.loadState.collectLatest(StateChangeHandler(viewModel, null))
    }
}
