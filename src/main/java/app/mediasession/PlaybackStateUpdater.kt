/*
 * Maps the page's playback state string onto the session's PlaybackStateCompat, keeping the last
 * known position and speed. It marks the session active only while the state is playing or paused.
 */
package app.mediasession

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

fun PlaybackStateUpdater(
    holder: MediaSessionHolder,
    state: String,
) {
    val session = holder.mediaSession ?: return
    val playbackState = session.controller?.playbackState
    val builder = playbackState
        ?.let(PlaybackStateCompat::Builder)
        ?: PlaybackStateCompat.Builder()
    val state1 = when (state) {
        "playing" -> PlaybackStateCompat.STATE_PLAYING
        "paused" -> PlaybackStateCompat.STATE_PAUSED
        else -> PlaybackStateCompat.STATE_NONE
    }
    // With no earlier state the position defaults to 0 and the speed to 1x. The elapsed-realtime
    // update time stamps when that position was valid.
    val state2 = playbackState?.position ?: 0L
    val state3 = playbackState?.playbackSpeed ?: 1f
    val updateTime = SystemClock.elapsedRealtime()
    val newState = builder
        .setState(state1, state2, state3, updateTime)
        .build()
    session.setPlaybackState(newState)
    // Any string besides "playing" or "paused" maps to STATE_NONE and deactivates the session.
    val isActive = newState.state != PlaybackStateCompat.STATE_NONE
    session.isActive = isActive
    updateSession(holder)
}
