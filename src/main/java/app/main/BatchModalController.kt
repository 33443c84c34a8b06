/*
 * Sends EnableInAppMessages for a start-page load state, first waiting TIMEOUT_DURATION when that
 * state is INCOMPLETE.
 */
package app.main

import kotlinx.coroutines.delay
import app.core3.WebViewInitState
import timber.log.Timber

class BatchModalController(private val viewModel: WebViewVersionViewModel) : suspend (WebViewInitState) -> Unit {
    override suspend fun invoke(webViewInitState: WebViewInitState) {
        if (webViewInitState == WebViewInitState.INCOMPLETE) {
            val delayDuration = WebViewVersionViewModel.TIMEOUT_DURATION
            Timber.d("ShowBatchModal delay by $delayDuration: Reason webViewInitLoad is in state WebViewInitLoad.INCOMPLETE")
            // Under collectLatest, as BooleanFlowCollector uses it, a newer state cancels this
            // wait and the newer state is handled instead.
            delay(delayDuration)
        }
        Timber.d("ShowBatchModal enable Batch modal")
        viewModel.sendEffect { EnableInAppMessages }
    }
}
