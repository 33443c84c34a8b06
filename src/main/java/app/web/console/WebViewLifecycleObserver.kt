/*
 * Forwards the owner's resume and pause to the WebView. On destroy it turns off nested scrolling,
 * detaches the view from its parent, and unregisters the view's own observer from the owner's
 * lifecycle.
 */
package app.web.console

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class WebViewLifecycleObserver(
    val webView: AppWebView
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        webView.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        webView.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Disable nested scrolling before the view is detached
        if (webView.isNestedScrollingEnabled) {
            // These two calls match AppWebView.setNestedScrollViewEnabled(false), but they run
            // only while nested scrolling is still on.
            webView.setNestedScrollingEnabled(false)
            webView.setCoordinatorBottomMatchingBehaviourEnabled(false)
        }
        (webView.parent as? ViewGroup)?.removeView(webView)
        owner.lifecycle.removeObserver(webView.lifecycleObserver)
    }
}
