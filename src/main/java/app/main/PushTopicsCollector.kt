/*
 * Reads batchModalEnabled once and sends ShowOnboarding unless it is exactly true, so false and
 * null both show onboarding.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class PushTopicsCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.batchModalEnabled.first() != true) {
            viewModel.sendEffect { ShowOnboarding }
        }
    }
}
