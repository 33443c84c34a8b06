package consent.pur

import app.webview.BaseWebViewClient

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import app.webview.serialization.PermittedHosts

import vg.s_2

import timber.log.Timber

class ExternalLinkWebViewClient(
    private val hostConfig: s_2,
    private val permittedHosts: PermittedHosts,
    private val onLoadExternal: (Uri) -> Unit,
) : BaseWebViewClient() {

    /**
     * Returning true cancels the WebView load, so external links never open inside the view and go
     * to onLoadExternal instead.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val uri = request.url!!
        // Internal means the configured host d or a permitted host.
        val isInternalUrl = uri.host == hostConfig.d ||
                permittedHosts.isPermittedUri(uri)
        Timber.v("Received link: $uri, isInternalUrl: $isInternalUrl")
        if (!isInternalUrl) {
            onLoadExternal(uri)
        }
        return !isInternalUrl
    }
}
