package app.webview.base

import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import timber.log.Timber

/**
 * Common base of the app's WebView clients (AndroidX compat client, so subclasses get the
 * feature-checked request and error callbacks). After a crashed render process the dead WebView is
 * removed and destroyed instead of taking the app down; a render process killed by the system is
 * left to the default handling.
 */
open class BaseWebViewClient : WebViewClientCompat() {
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        Timber.e("WebView render process gone (crashed: ${detail?.didCrash()}) at ${view?.url}")
        return if (detail != null && detail.didCrash()) {
            (view?.parent as? ViewGroup)?.removeView(view)
            view?.destroy()
            true
        } else {
            super.onRenderProcessGone(view, detail)
        }
    }
}
