/*
 * Sends Unit each time the control view reports progress, and clears the callback on close.
 */
package app.playback2

import androidx.media3.ui.PlayerControlView as ProgressView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ProgressUpdateCollector(private val view: ProgressView) {

    suspend operator fun invoke(listener: ProducerScope<Unit>) {
        view.setProgressUpdateListener { _, _ -> listener.trySend(Unit) }

        listener.awaitClose {
            // Setting the callback to null stops the view from calling into the closed channel.
            view.setProgressUpdateListener(null)
        }
    }
}
