package app.playback2

import androidx.media3.common.Player
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import timber.log.Timber

/**
 * Sends whether the player is ready (playback state READY) each time its playback state changes,
 * for PlayerReadyCollector's flow.
 */
internal class PlayerReadyListener(
    private val listener: ProducerScope<Boolean>
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        listener.trySend(playbackState == Player.STATE_READY)
            .onFailure { Timber.e(it, "Error sending player ready state") }
    }
}
