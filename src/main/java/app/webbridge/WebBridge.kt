/*
 * Base for JavaScript bridges that let a page open a URL either in a custom tab through the tab
 * manager or in an outside browser app. Both methods log a warning and drop a null URL.
 */
package app.webbridge

import timber.log.Timber
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import app.browser.CustomTabsManager as CustomTabManager

/** @suppress */
abstract class WebBridge(
    val context: Context,
    val tabManager: CustomTabManager?,
) {
    @JavascriptInterface
    /** @suppress */
    fun openInternalWebBrowser(url: String?) {
        // A null URL from the page is reported through Timber.w and dropped, so no exception reaches
        // the JavaScript caller.
        if (url == null) {
            Timber.w(IllegalArgumentException("URL is null"))
            return
        }
        Timber.v("Opening internal web browser for URL: $url")
        // With no tab manager the request is dropped silently, with no fallback to the external
        // browser.
        tabManager?.let { tabManager ->
            tabManager.buildCustomTabsIntent {}.launchUrl(context, Uri.parse(url))
        }
    }

    @JavascriptInterface
    /** @suppress */
    fun openExternalWebBrowser(url: String?) {
        if (url == null) {
            Timber.w(IllegalArgumentException("URL is null"))
            return
        }
        Timber.v("Opening external web browser for URL: $url")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing component and selector leaves Android to resolve the intent only by its action,
        // category and URI, among activities marked browsable.
        intent.component = null
        intent.selector = null
        context.startActivity(intent)
    }
}
