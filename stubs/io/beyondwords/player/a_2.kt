// Stand-in for the BeyondWords read-aloud player SDK (io.beyondwords.player), which the registry
// does not serve. This is the player view under the shrunk name the app's code uses. It plays
// nothing: no WebView is ever created, so commands stay queued as the scripts the real player
// would run, and the state fields the app reads keep their values.
package io.beyondwords.player

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import com.google.gson.Gson

open class a_2(context: Context) : FrameLayout(context) {
    /** Listeners of player events. */
    @JvmField
    val c: MutableList<Any> = ArrayList()

    /** Scripts waiting for the player page; run in order once it is ready. */
    @JvmField
    val d: ArrayList<String> = ArrayList()

    /** Whether the player page is ready for commands. */
    @JvmField
    var e: Boolean = false

    /** The WebView of the player page; never created by this stand-in. */
    @JvmField
    var f: WebView? = null

    /**
     * Sends [command] with [args] to the player page: run at once when the page is ready, queued
     * otherwise.
     */
    fun a(command: String, args: List<Any?>) {
        val script = "BeyondWords.player.${command}(...${h.value.toJson(args)});"
        val webView = f
        if (e && webView != null) {
            webView.evaluateJavascript(script, null)
        } else {
            d.add(script)
        }
    }

    companion object {
        /** The Gson the player uses for commands and events. */
        @JvmField
        val h: Lazy<Gson> = lazy { Gson() }
    }
}
