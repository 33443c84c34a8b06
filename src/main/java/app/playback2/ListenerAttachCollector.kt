/*
 * Keeps a PositionChangeListener on the handle's listeners while the producer stays open.
 */
package app.playback2

import app.audio.PlayerHandle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ListenerAttachCollector(private val handle: PlayerHandle) {

    suspend operator fun invoke(listener: ProducerScope<PositionChange>) {
        val playerListener = PositionChangeListener(listener)
        handle.listeners.add(playerListener)

        // Suspends until the flow is cancelled or closed, then unregisters the listener so no
        // sends go to a dead channel.
        listener.awaitClose {
            handle.listeners.remove(playerListener)
        }
    }
}
