package app.webview.base

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import timber.log.Timber

/**
 * Common base of the app's WebView clients (AndroidX compat client, so subclasses get the
 * feature-checked request and error callbacks). A crashed render process reloads the page instead
 * of taking the app down; a render process killed by the system is left to the default handling.
 */
open class BaseWebViewClient : WebViewClientCompat() {
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        Timber.e("WebView render process gone (crashed: ${detail?.didCrash()}) at ${view?.url}")
        return if (detail != null && detail.didCrash()) {
            view?.reload()
            true
        } else {
            super.onRenderProcessGone(view, detail)
        }
    }
}
