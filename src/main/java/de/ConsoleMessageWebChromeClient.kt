package de

import android.webkit.ConsoleMessage
import logging.AppLog
import webview.BaseWebChromeClient

class ConsoleMessageWebChromeClient : BaseWebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val message =
            "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"

        // A null level falls back to LOG, so such messages are logged at debug.
        when (consoleMessage.messageLevel() ?: ConsoleMessage.MessageLevel.LOG) {
            ConsoleMessage.MessageLevel.TIP -> {
                AppLog.tag("WeekliWebChromeClient")
                AppLog.info(message)
            }
            ConsoleMessage.MessageLevel.LOG -> {
                AppLog.tag("WeekliWebChromeClient")
                AppLog.debug(message)
            }
            ConsoleMessage.MessageLevel.WARNING -> {
                AppLog.tag("WeekliWebChromeClient")
                AppLog.warn(message)
            }
            ConsoleMessage.MessageLevel.ERROR -> {
                AppLog.tag("WeekliWebChromeClient")
                AppLog.error(message)
            }
            ConsoleMessage.MessageLevel.DEBUG -> {
                AppLog.tag("WeekliWebChromeClient")
                AppLog.verbose(message)
            }
        }
        // Returning true tells the WebView the message was handled here, so it does not log it
        // again itself.
        return true
    }
}
