/*
 * Keeps a PlayerChangeListener, built from the handle and the Unit producer, registered on the
 * handle while the producer is open.
 */
package app.playback2

import app.audio.PlayerHandle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ListenerRegistrationCollector(private val handle: PlayerHandle) {

    suspend operator fun invoke(listener: ProducerScope<Unit>) {
        val playerListener = PlayerChangeListener(handle, listener)

        handle.listeners.add(playerListener)
        // Closing or cancelling the collector removes the listener.
        listener.awaitClose {
            handle.listeners.remove(playerListener)
        }
    }
}
