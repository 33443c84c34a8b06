/*
 * Turns media-button broadcasts into actions on a MediaSessionHolder. onReceive drops any intent
 * that is not ACTION_MEDIA_BUTTON, that lacks a key event, or that is tagged with a different
 * session id. It then maps the key code to a holder call.
 */
package app.mediasession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent

class MediaButtonReceiver(
    private val service: MediaSessionHolder,
    private val sessionId: Int,
) : BroadcastReceiver() {

    companion object {
        /**
         * Used when the intent carries no session id extra, so a receiver built with sessionId 0
         * also accepts untagged intents.
         */
        const val defaultSessionId = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        if (action != Intent.ACTION_MEDIA_BUTTON) return
        val hasKeyEvent = intent.hasExtra(Intent.EXTRA_KEY_EVENT)
        if (!hasKeyEvent) return
        val id = intent.getIntExtra("io.beyondwords.player.MEDIA_SESSION_ID", defaultSessionId)
        if (id != sessionId) return
        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        val holder = service
        // Play, pause, fast-forward and rewind dispatch only while a media session exists.
        // Previous and next call the holder regardless, and other key codes are ignored.
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> if (holder.mediaSession != null) holder.dispatchAction("play", emptyList())
            KeyEvent.KEYCODE_MEDIA_PAUSE -> if (holder.mediaSession != null) holder.dispatchAction("pause", emptyList())
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> holder.skipToPrevious()
            KeyEvent.KEYCODE_MEDIA_NEXT -> holder.skipToNext()
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> if (holder.mediaSession != null) holder.dispatchAction("seekforward", listOf(SeekForwardParams()))
            KeyEvent.KEYCODE_MEDIA_REWIND -> if (holder.mediaSession != null) holder.dispatchAction("seekbackward", listOf(SeekBackwardParams()))
        }
    }
}
