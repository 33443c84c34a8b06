package app.main

import flows.DerivedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest
import app.flow.ContinuationLambda
import operators.OperatorFlow

class BooleanFlowCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val latest = viewModel.webViewLoader.loadState.transformLatest(ContinuationLambda(null, viewModel, 23))
        val derived = DerivedFlow(latest, 3)
        val filtered = OperatorFlow(derived, 6)
        // collectLatest cancels a pending controller delay when a newer value arrives, so only the
        // latest state enables the modal.
        filtered.collectLatest(BatchModalController(viewModel))
    }
}
