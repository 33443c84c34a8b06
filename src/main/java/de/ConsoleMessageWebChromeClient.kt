/*
 * Sends a WebView's JavaScript console messages to Timber, choosing the Timber priority from the
 * console level.
 */
package de

import android.webkit.ConsoleMessage
import timber.log.Timber
import android.webkit.WebChromeClient as BaseWebChromeClient

class ConsoleMessageWebChromeClient : BaseWebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val message =
            "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"

        // A null level is logged as LOG. Each level drops one step: TIP goes to info, LOG to debug
        // and DEBUG to verbose.
        when (consoleMessage.messageLevel() ?: ConsoleMessage.MessageLevel.LOG) {
            ConsoleMessage.MessageLevel.TIP -> {
                // Timber.tag applies only to the next log call on this thread, so each branch sets
                // it again.
                Timber.tag("WeekliWebChromeClient")
                Timber.i(message)
            }
            ConsoleMessage.MessageLevel.LOG -> {
                Timber.tag("WeekliWebChromeClient")
                Timber.d(message)
            }
            ConsoleMessage.MessageLevel.WARNING -> {
                Timber.tag("WeekliWebChromeClient")
                Timber.w(message)
            }
            ConsoleMessage.MessageLevel.ERROR -> {
                Timber.tag("WeekliWebChromeClient")
                Timber.e(message)
            }
            ConsoleMessage.MessageLevel.DEBUG -> {
                Timber.tag("WeekliWebChromeClient")
                Timber.v(message)
            }
        }
        return true
    }
}
