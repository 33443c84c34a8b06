/*
 * Reads batchModalEnabled once and sends RequestNotificationPermission only if it is exactly true;
 * false or null send nothing.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class BatchCheckCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.batchModalEnabled.first() == true) {
            viewModel.sendEffect { RequestNotificationPermission }
        }
    }
}
