package app.ui.lambdas

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.browser.CustomTabsManager
import app.webbridge.BrochureBridge
import de.ConsoleMessageWebChromeClient
import de.dorvonor.oneplatform.features.weekli.activity.WeekliDocumentViewerActivity
import timber.log.Timber

/**
 * The content of an activity, chosen by [kind]. Kind 4: WeekliDocumentViewerActivity's brochure
 * viewer, the Weekli document page at [url] in a WebView.
 */
class ComposeContent(
    private val url: String,
    private val kind: Int,
    private val owner: Any,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = { DocumentViewer(url, owner as WeekliDocumentViewerActivity) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // A @Composable () -> Unit is compiled to a function of the composer and the change flags.
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

/**
 * The brochure page in a WebView, set up as UiEventLambda(14) does: JavaScript, DOM storage and
 * file access on, and the page's bridge (closing the viewer, the access token, sharing a link)
 * registered as "WeekliWebInterface", opening links with the activity's custom tabs; the page's
 * console messages go to the log (ConsoleMessageWebChromeClient).
 */
@Composable
private fun DocumentViewer(url: String, activity: WeekliDocumentViewerActivity) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                @SuppressLint("SetJavaScriptEnabled")
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = true
                val tabManager = (activity.viewerProvider as Lazy<*>).value as CustomTabsManager
                // The bridge's token request: the app has no token to hand the page.
                val tokenProvider = { Timber.w(NotImplementedError("setAccessToken is not implemented")) }
                addJavascriptInterface(BrochureBridge(tabManager, tokenProvider, activity), "WeekliWebInterface")
                webChromeClient = ConsoleMessageWebChromeClient()
                loadUrl(url)
            }
        },
    )
}
