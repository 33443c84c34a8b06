package app.web.console

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class WebViewLifecycleObserver(
    val webView: AppWebView
) : DefaultLifecycleObserver {
    override fun a(owner: LifecycleOwner) {
        webView.onResume()
    }

    override fun f(owner: LifecycleOwner) {
        webView.onPause()
    }

    override fun j(owner: LifecycleOwner) {
        // Disable nested scrolling before the view is detached
        if (webView.q.d) {
            webView.setNestedScrollingEnabled(false)
            webView.setCoordinatorBottomMatchingBehaviourEnabled(false)
        }
        (webView.parent as? ViewGroup)?.removeView(webView)
        owner.lifecycle.c(webView.lifecycleObserver)
    }
}
