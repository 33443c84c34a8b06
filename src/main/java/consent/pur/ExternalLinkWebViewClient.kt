package consent.pur

import app.webview.base.BaseWebViewClient

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import app.webview.serialization.PermittedHosts

import okhttp3.HttpUrl

import timber.log.Timber
import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import de.dorvonor.oneplatform.features.pur.CmpWebviewActivity
import okhttp3.HttpUrl.Companion.toHttpUrl

class ExternalLinkWebViewClient(
    private val hostConfig: HttpUrl,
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
        val isInternalUrl = uri.host == hostConfig.host ||
                permittedHosts.isPermittedUri(uri)
        Timber.v("Received link: $uri, isInternalUrl: $isInternalUrl")
        if (!isInternalUrl) {
            onLoadExternal(uri)
        }
        return !isInternalUrl
    }
}

/**
 * The content of CmpWebviewActivity (kind 2): the CMP page at [url] in a WebView. Links to the
 * page's own host or a permitted host stay in the view, every other link opens outside the app;
 * back goes back in the page's history, then closes the activity.
 */
class CmpWebviewContent(
    private val url: String,
    private val activity: CmpWebviewActivity,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { CmpWebview(url, activity) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // A @Composable () -> Unit is compiled to a function of the composer and the change flags.
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

@Composable
private fun CmpWebview(url: String, activity: CmpWebviewActivity) {
    var webView by remember { mutableStateOf<WebView?>(null) }
    BackHandler {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else activity.finish()
    }
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            val permittedHosts = (activity.kindResolver as Lazy<*>).value as PermittedHosts
            WebView(context).apply {
                @SuppressLint("SetJavaScriptEnabled")
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = ExternalLinkWebViewClient(url.toHttpUrl(), permittedHosts) { uri ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                loadUrl(url)
                webView = this
            }
        },
    )
}
