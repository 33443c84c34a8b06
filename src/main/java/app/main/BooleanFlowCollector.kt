package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import app.core3.WebViewInitState

class BooleanFlowCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The start page's load states once it has loaded, or was given up on (INCOMPLETE).
        @Suppress("UNCHECKED_CAST")
        val filtered = (viewModel.repository.pageState as Flow<WebViewInitState>).filter { it == WebViewInitState.FINISHED || it == WebViewInitState.INCOMPLETE }
        // collectLatest cancels a pending controller delay when a newer value arrives, so only the
        // latest state enables the modal.
        filtered.collectLatest(BatchModalController(viewModel))
    }
}
