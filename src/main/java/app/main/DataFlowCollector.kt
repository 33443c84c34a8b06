package app.main

import kotlinx.coroutines.CoroutineScope
import app.core3.WebViewInitState
import kotlinx.coroutines.flow.collectLatest

class DataFlowCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running handler when a new load state arrives.
        viewModel.repository.pageState.collectLatest { state ->
            // Loaded, or given up on when the splash screen timed out: check the WebView version.
            if (state == WebViewInitState.FINISHED || state == WebViewInitState.INCOMPLETE) {
                viewModel.sendEvent(StateUpdateEvent)
            }
        }
    }
}
