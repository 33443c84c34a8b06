/*
 * Loads progress once, with no known position, and emits it if there is any.
 */
package app.playback2

import app.audio.PlayerHandle
import podcast.EpisodePositionEntity
import app.playback.PlaybackProgressFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class TrackChangeCollector(
    private val handle: PlayerHandle
) {
    suspend operator fun invoke(flowCollector: FlowCollector<EpisodePositionEntity>) {
        // PlaybackProgressFlow runs on the main thread, and the emission happens back in the
        // caller's context.
        withContext(Dispatchers.Main) {
            PlaybackProgressFlow(handle, null)()
        }?.also {
            flowCollector.emit(it)
        }
    }
}
