/*
 * Suspends collecting statusUpdates from statusProvider, which must be a PollingFlowProvider,
 * passing each value to StatusEventHandler.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import app.data.repository.PollingFlowProvider

class EventSubscriber(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.statusProvider as PollingFlowProvider).statusUpdates().collect(StatusEventHandler(viewModel, 1))
    }
}
