/*
 * Registers a PlayerReadyListener on the handle and emits the current readiness, then unregisters
 * the listener on close.
 */
package app.playback2

import app.audio.PlayerHandle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class PlayerReadyCollector(private val handle: PlayerHandle) {

    suspend operator fun invoke(listener: ProducerScope<Boolean>) {
        val playerListener = PlayerReadyListener(listener)

        handle.listeners.add(playerListener)
        // The current state is sent after registering, so collectors get a value before any change
        // occurs.
        listener.trySend(handle.isPlayerReady())
        listener.awaitClose {
            handle.listeners.remove(playerListener)
        }
    }
}
