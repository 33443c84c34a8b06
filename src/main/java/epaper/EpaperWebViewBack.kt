package epaper

import android.webkit.WebView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Back navigation:
 * - First call JavaScript goBack() in page; if page handles it (returns true), do nothing.
 * - Else use WebView history back.
 */
internal suspend fun WebView?.goBackWithJs() {
    // A null WebView skips the script; only the literal result "true" counts as handled.
    val goBackWithJsResult = this?.let { webView ->
        suspendCoroutine<String?> { continuation ->
            webView.evaluateJavascript("fcmsUser_App_Jambit.goBack();") { continuation.resume(it) }
        }
    }?.toBoolean()
    Timber.w("Go back with javascript function: $goBackWithJsResult")
    // Any other result, including null, falls back to WebView history.
    if (goBackWithJsResult != true) {
        this?.goBack()
    }
}
