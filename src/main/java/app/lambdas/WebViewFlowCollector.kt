/*
 * Suspending lambda that turns the fragment's web view events into a flow, applies transform stage
 * 8, and feeds the results to a StateCollector built with index 2.
 */
package app.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class WebViewFlowCollector(private val fragment: BaseWebFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val webView = fragment.getWebView()
        
        // Conflation keeps only the latest web view event when collection falls behind.
        val webViewEvents = callbackFlow(WebViewEventProducer(webView)).buffer(Channel.CONFLATED)
        // distinctUntilChanged compares by equals, so a repeated unchanged value never reaches the
        // collector.
        TransformedFlow(webViewEvents, 8).distinctUntilChanged().collect(
            StateCollector(fragment, 2)
        )
    }
}
