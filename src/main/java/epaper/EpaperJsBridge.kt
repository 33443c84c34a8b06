/*
 * Receives calls from the E-Paper page's JavaScript and forwards each one to a callback given at
 * construction. Only the subscription-tag call passes data on, decoded into EPaperPushVariants.
 * WebView runs such methods on a background thread, so the callbacks run there too.
 */
package epaper

import android.webkit.JavascriptInterface
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * JavaScript bridge exposed to the E-Paper WebView.
 * Receives callbacks from the web content: push subscription tags, paywall events, and finish flag.
 */
class EpaperJsBridge(
    private val tagsCallback: (EPaperPushVariants) -> Unit,
    private val finishedCallback: () -> Unit,
    private val paywallCallback: () -> Unit
) {
    private val json = Json { ignoreUnknownKeys = true }

    @JavascriptInterface
    fun epaperSubscriptionTags(json: String) {
        // this.json is the lenient decoder here, because the parameter shadows the field;
        // malformed input throws before tagsCallback runs.
        val subscriptionTagsToApp =
            this.json.decodeFromString(EPaperPushVariants.serializer(), json)
        Timber.i("Received ePaperSubscriptionTagsToApp $subscriptionTagsToApp")
        tagsCallback(subscriptionTagsToApp)
    }

    @JavascriptInterface
    fun disablePaywall() {
        Timber.i("Received JS callback disablePaywall")
        paywallCallback()
    }

    @JavascriptInterface
    fun epaperFinishedLoading(string: String) {
        Timber.i("Received JS callback epaperFinishedLoading $string")
        finishedCallback()
    }
}
