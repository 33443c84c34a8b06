/*
 * Lets the brochure web page close its hosting activity, ask for an access token, log token
 * failures and share a link through the system chooser, on top of the shared WebBridge browser
 * actions.
 */
package app.webbridge

import timber.log.Timber
import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import app.browser.CustomTabsManager as CustomTabManager

/** @suppress */
class BrochureBridge(
    tabManager: CustomTabManager?,
    val tokenProvider: () -> Any?,
    val activity: Activity,
) : WebBridge(
    context = activity,
    tabManager = tabManager,
) {
    @JavascriptInterface
    /** @suppress */
    fun closeBrochureViewer() {
        activity.finish()
    }

    @JavascriptInterface
    /** @suppress */
    fun requestAccessToken() {
        Timber.d("requestAccessToken")
        tokenProvider.invoke()
    }

    @JavascriptInterface
    /** @suppress */
    fun setAccessTokenFailedWithError(
        statusCode: Int,
        message: String,
    ) {
        Timber.e("setAccessTokenFailedWithError: $statusCode, $message")
    }

    @JavascriptInterface
    /** @suppress */
    fun shareLink(
        url: String,
        linkURL: String?,
        attachmentURL: String?,
    ) {
        // The text leads with the attachment URL when one is given, otherwise with the link URL,
        // and then the page url. A link "l" alone gives "l u", while both a link and an attachment
        // give "a u" and drop the link.
        val combinedText =
            when {
                linkURL != null && attachmentURL == null -> "$linkURL $url"
                linkURL == null && attachmentURL != null -> "$attachmentURL $url"
                linkURL != null && attachmentURL != null -> "$attachmentURL $url"
                else -> url
            }

        val sendIntent: Intent =
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, combinedText)
                type = "text/plain"
            }
        // A null title lets the system chooser show its default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        activity.startActivity(shareIntent)
    }
}
