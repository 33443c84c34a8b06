/*
 * Receives media-session changes reported by page JavaScript. Each method hands its arguments to
 * an updater launched on the holder's scope, so the JavaScript call returns without waiting for
 * the session update.
 */
package app.mediasession

import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediaSessionJsBridge(
    private val holder: MediaSessionHolder,
) {

    @JavascriptInterface
    fun onActionHandlersChanged(types: String) {
        // types is a JSON array of action names, such as ["play","pause"]. Malformed JSON is
        // logged, and the call ends without launching an update.
        val actions: List<String> = try {
            val listType = object : TypeToken<List<String>>() {}.type
            MediaSessionHolder.gsonLazy.value.fromJson<List<String>>(types, listType)
        } catch (e: Exception) {
            Log.e("BeyondWordsMediaSession", "onActionHandlersChanged: Failed to parse types $types", e)
            return
        }
        holder.scope.launch(block = PlaybackActionsUpdate(holder, actions, null) as suspend CoroutineScope.() -> Unit)
    }

    @JavascriptInterface
    fun onMetadataChanged(title: String?, artist: String?, album: String?, artworkUrl: String?) {
        // Artwork and metadata are handled together, so MetadataUpdater can compare the new
        // artwork URL with the stored one.
        holder.scope.launch { MetadataUpdater(holder, artworkUrl, title, artist, album) }
    }

    @JavascriptInterface
    fun onPlaybackStateChanged(state: String) {
        holder.scope.launch { PlaybackStateUpdater(holder, state) }
    }

    @JavascriptInterface
    fun onPositionStateChanged(duration: Float, position: Float, playbackRate: Float) {
        holder.scope.launch(block = MetadataUpdate(holder, duration, position, playbackRate, null) as suspend CoroutineScope.() -> Unit)
    }
}
