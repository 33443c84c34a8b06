/*
 * A WebView configured once at construction: transparent background, JavaScript and DOM storage
 * on, mixed content in compatibility mode, and nested scrolling off until a caller enables it. It
 * owns a lifecycle observer built from itself, registers the JavaScript bridge under the shared
 * interface name and scales page text.
 */
package app.web.console

import com.telefonica.nestedscrollwebview.NestedScrollWebView
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.webkit.WebSettings

class AppWebView(activity: Activity) : NestedScrollWebView(activity, null, 0) {
    val lifecycleObserver = WebViewLifecycleObserver(this)

    init {
        isFocusableInTouchMode = true
        setBackgroundColor(Color.TRANSPARENT)
        setNestedScrollViewEnabled(false)

        settings.apply {
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    fun setFontSizeScaling(fontSize: Float?) {
        // Falls back to the system font scale
        val multiplier = fontSize ?: context.resources.configuration.fontScale
        // textZoom is a percentage, so a multiplier of 1.15 gives round(115.0) = 115, and a null
        // size with a system scale of 1.0 gives 100.
        settings.textZoom = kotlin.math.round(100 * multiplier).toInt()
    }

    fun setJavascriptCallback(callback: WebAppBridge) {
        addJavascriptInterface(callback, NativeBridgeInterface)
    }

    fun setNestedScrollViewEnabled(enabled: Boolean) {
        setCoordinatorBottomMatchingBehaviourEnabled(enabled)
        setNestedScrollingEnabled(enabled)
    }
}
