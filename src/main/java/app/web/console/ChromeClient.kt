/*
 * Turns WebView chrome callbacks into events on an unbounded channel, read once as a flow: load
 * progress, and entering or leaving fullscreen video. The view and callback from onShowCustomView
 * are kept so that onHideCustomView can report the same view and then notify the callback.
 */
package app.web.console

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.lambdas.OnHideFullscreen
import app.lambdas.OnShowFullscreen
import app.lambdas.ProgressChangedEvent

class ChromeClient : WebChromeClient() {
    val eventChannel: Channel<Any> = Channel(Channel.UNLIMITED)
    val eventFlow: Flow<Any> = eventChannel.receiveAsFlow()

    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var customView: View? = null

    override fun onHideCustomView() {
        super.onHideCustomView()

        // If no custom view was ever shown, this returns before sending an event or calling the
        // callback.
        val view = customView ?: return
        eventChannel.trySend(OnHideFullscreen(view))

        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        eventChannel.trySend(
            ProgressChangedEvent(newProgress)
        )
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        customViewCallback = callback
        customView = view
        eventChannel.trySend(
            OnShowFullscreen(view)
        )

        super.onShowCustomView(view, callback)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Console messages are consumed here
        return true
    }
}
