package app.webbridge

import Gh.d_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import app.core3.CustomTabManager
import app.core3.FeatureFlags

/** @suppress */
abstract class WebBridge(
    val context: Context,
    val tabManager: CustomTabManager?,
) {
    @JavascriptInterface
    /** @suppress */
    fun openInternalWebBrowser(url: String?) {
        // A null URL from the page is reported through d_2.q and dropped, so no exception reaches
        // the JavaScript caller.
        if (url == null) {
            d_2.q(IllegalArgumentException("URL is null"))
            return
        }
        d_2.o("Opening internal web browser for URL: $url")
        // Without a tab manager the call does nothing.
        tabManager?.let { tabManager ->
            FeatureFlags.createFeatureFlow(tabManager).launchUrl(context, Uri.parse(url))
        }
    }

    @JavascriptInterface
    /** @suppress */
    fun openExternalWebBrowser(url: String?) {
        if (url == null) {
            d_2.q(IllegalArgumentException("URL is null"))
            return
        }
        d_2.o("Opening external web browser for URL: $url")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing component and selector keeps the intent implicit: it resolves only by action,
        // BROWSABLE category and URI.
        intent.component = null
        intent.selector = null
        context.startActivity(intent)
    }
}
