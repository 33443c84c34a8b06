/*
 * Waits for the controller, then attaches a PlayerStateListener for later changes and removes it
 * when the producer closes.
 */
package app.playback2

import androidx.media3.session.MediaController
import app.playback.PlaybackInfo
import app.player.getPlaybackInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PlayerSessionCollector(private val controllerFuture: Deferred<MediaController>) {

    suspend operator fun invoke(listener: ProducerScope<PlaybackInfo>) {
        // This suspends until the controller connection completes, and throws if the connection
        // failed.
        val controller = controllerFuture.await()
        val playbackListener = PlayerStateListener(listener)
        controller.addListener(playbackListener)

        /*      Emit the initial state   */
        listener.trySend(controller.getPlaybackInfo())

        // Without this removal, the controller would keep sending to a closed channel.
        listener.awaitClose {
            controller.removeListener(playbackListener)
        }
    }
}
