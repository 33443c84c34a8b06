/*
 * Waits for the controller, then attaches a PlayerErrorListener that forwards playback errors into
 * the producer, and detaches it once the producer closes.
 */
package app.playback2

import androidx.media3.common.PlaybackException
import androidx.media3.session.MediaController
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PlayerErrorCollector(private val controllerFuture: Deferred<MediaController>) {

    suspend operator fun invoke(listener: ProducerScope<PlaybackException>) {
        // If the connection fails, await throws and no listener is added.
        val controller = controllerFuture.await()
        val playbackListener = PlayerErrorListener(listener)
        controller.addListener(playbackListener)

        listener.awaitClose {
            controller.removeListener(playbackListener)
        }
    }
}
