/*
 * Routes WebView navigation and load errors into one unbounded event channel that the rest of the
 * app collects as a flow. Deep links and links outside the permitted hosts are cancelled and
 * turned into events. Permitted links are also cancelled and sent as internal-load events, while
 * redirects pass through only when their query asks for app output. Connection errors become
 * missing-connection events, and other main-frame errors go to the older error callback. A crashed
 * render process is detached and destroyed.
 */
package app.web.console

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import android.net.Uri
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewFeature
import app.core3.DeepLinkRouter
import app.core3.LinkType
import app.lambdas.InternalLinkEvent
import app.lambdas.OnDeepLinkReceived
import app.lambdas.OnExternalLinkReceived
import app.lambdas.OnMissingConnection
import app.webview.serialization.PermittedHosts
import java.lang.reflect.Proxy
import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class AppWebViewClient(
    val linkChecker: PermittedHosts,
    val linkTypeResolver: DeepLinkRouter
) : WebViewClientCompat() {
    /**
     * Because the channel is unlimited, trySend from WebView callbacks never drops an event for a
     * full buffer; receiveAsFlow hands each event to only one collector.
     */
    val eventChannel: Channel<Any> = Channel(Channel.UNLIMITED)
    val eventFlow: Flow<Any> = eventChannel.receiveAsFlow()

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
        // Each value falls back when the WebView lacks the feature; a code of -1 matches no branch
        // below, so such errors are only logged.
        val errorDescription: CharSequence = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
            error.description
        } else {
            "NOT_AVAILABLE"
        }
        val errorCode = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)) {
            error.errorCode
        } else {
            -1
        }

        timber.log.Timber.e(
            "onReceivedError: code $errorCode, desc: $errorDescription, isForMainFrame: ${request.isForMainFrame}, url: ${request.url}"
        )

        if (errorCode == -8 || errorCode == -6 || errorCode == -2) {
            // Timeout, connect and host lookup errors
            eventChannel.trySend(
                OnMissingConnection(request)
            )
        } else if (
            WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) && WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION) && request.isForMainFrame()
        ) {
            // Only main-frame errors reach the four-argument overload; sub-resource errors that
            // aren't connection failures stop at the log.
            onReceivedError(
                view,
                error.errorCode,
                error.description.toString(),
                request.url.toString()
            )
        }
    }

    fun loadInternal(shouldLoadWithRedirectExternal: Boolean, uri: Uri) {
        timber.log.Timber.d("loadInternal: $uri")
        eventChannel.trySend(
            InternalLinkEvent(
                shouldLoadWithRedirectExternal = shouldLoadWithRedirectExternal,
                uri = uri
            )
        )
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        timber.log.Timber.e("WebView (render process) crashed with article ${view?.url}")
        // Returning true tells the system the crash was handled; the dead view is detached and
        // destroyed first so nothing keeps using it.
        return if (detail != null && detail.didCrash()) {
            (view?.parent as? ViewGroup)?.removeView(view)
            view?.destroy()
            true
        } else {
            super.onRenderProcessGone(view, detail)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val isRedirect = if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_REQUEST_IS_REDIRECT)) request.isRedirect else false
        val isDeepLink = DeepLinkRouter.resolve(uri.scheme) == LinkType.DEEP_LINK
        val isExternalLink = !linkChecker.isPermittedUri(uri)

        timber.log.Timber.i("Received link: $uri, isRedirect: $isRedirect, isDeepLink: $isDeepLink, isExternalLink: $isExternalLink")

        // Order matters: a deep-link scheme wins even on a permitted host, and an external link is
        // handed off even when it is a redirect.
        return when {
            isDeepLink -> {
                eventChannel.trySend(
                    OnDeepLinkReceived(uri)
                )
                true
            }
            isExternalLink -> {
                eventChannel.trySend(
                    OnExternalLinkReceived(isRedirect, uri)
                )
                true
            }
            isRedirect -> {
                // For example, a redirect to a URL with outputType=app returns false, so the
                // WebView follows it itself; any other or missing value sends an internal event
                // with redirect-external set and cancels the load.
                val shouldLoadWithRedirectExternal = uri.getQueryParameter("outputType") != "app"
                if (shouldLoadWithRedirectExternal) {
                    loadInternal(true, uri)
                }
                shouldLoadWithRedirectExternal
            }
            else -> {
                // A permitted, non-redirect link is cancelled here, and loading it is left to
                // whoever collects the InternalLinkEvent.
                loadInternal(shouldLoadWithRedirectExternal = false, uri)
                true
            }
        }
    }
}
