package app.main

import collectors.ConditionalCollector
import delegates.DelegatingCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow

class RegionFlowCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val installStates = callbackFlow(AppUpdateStateProducer(viewModel.appUpdateManager, null))
        val predicate = StatusPredicate(2, null)
        val handler = StatusEventHandler(viewModel, 0)
        // Install states reach the handler only if they pass the predicate. collect suspends until
        // the flow completes.
        installStates.collect(ConditionalCollector(DelegatingCollector(handler, 29), 12, predicate))
    }
}
