/*
 * Forwards each player error into the producer channel.
 */
package app.playback2

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlinx.coroutines.channels.ProducerScope

internal class PlayerErrorListener(
    private val listener: ProducerScope<PlaybackException>
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        // trySend does not suspend; its result is ignored, so an error is dropped when the channel
        // cannot accept it.
        listener.trySend(error)
    }
}
