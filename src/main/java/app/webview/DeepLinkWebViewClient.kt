/*
 * Decides, for each URL the WebView is about to load, whether a callback takes it or the WebView
 * loads it. The checks run in order: a scheme the DeepLinkRouter resolves as a deep link, then a
 * URL that PermittedHosts accepts, then the host from config. Anything else goes to the external
 * callback. Returning true keeps the WebView from loading the link itself.
 */
package app.webview

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebResourceRequestCompat
import androidx.webkit.WebViewFeature
import app.core3.DeepLinkRouter
import app.core3.LinkType
import timber.log.Timber
import okhttp3.HttpUrl as FrameReader
import app.webview.base.BaseWebViewClient
import app.webview.serialization.PermittedHosts
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeepLinkWebViewClient(
    private val config: FrameReader,
    private val permittedHosts: PermittedHosts,
    private val onLoadDeepLink: (Uri) -> Unit,
    private val onLoadExternal: (Uri, isRedirect: Boolean) -> Unit,
    private val onLoadInternal: (Uri, isRedirect: Boolean) -> Unit,
    private val onIsPayAreaLink: (Uri, isRedirect: Boolean) -> Boolean,
) : BaseWebViewClient(), KoinComponent {
    private val resolver by inject<DeepLinkRouter>()

    @SuppressLint("RequiresFeature")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val link = request.url
        // Redirect status is read only where the WebView reports the feature; elsewhere every
        // request counts as not a redirect.
        val isRedirect =
            if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_REQUEST_IS_REDIRECT")) {
                WebResourceRequestCompat.isRedirect(request)
            } else {
                false
            }
        val isDeepLink = resolver.resolve(link.scheme) == LinkType.DEEP_LINK
        val isInternalLink = permittedHosts.isPermittedUri(link)
        val isExternalLink = link.host != config.host
        // Example: a path /news/epaper ends in epaper and counts as pay area, while /epaper/page
        // does not.
        val isPayArea = link.pathSegments.lastOrNull() == "epaper"
        Timber.i("Received link: $link, isRedirect: $isRedirect, isDeepLink: $isDeepLink, isExternalLink: $isExternalLink")
        when {
            isDeepLink -> onLoadDeepLink(link)
            isInternalLink -> onLoadInternal(link, isRedirect)
            // Same-host links load in the WebView unless the pay-area handler takes them.
            !isExternalLink -> return isPayArea && onIsPayAreaLink(link, isRedirect)
            else -> onLoadExternal(link, isRedirect)
        }
        // Every callback branch ends here, so those links never load in this WebView.
        return true
    }
}
