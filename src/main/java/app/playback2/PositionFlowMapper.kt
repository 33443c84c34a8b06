/*
 * Maps each upstream emission to a reloaded progress entity by running PlaybackProgressFlow on the
 * main thread, and forwards non-null results.
 */
package app.playback2

import app.audio.PlayerHandle
import podcast.EpisodePositionEntity
import app.playback.PlaybackProgressFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PositionFlowMapper(
    private val flowCollector: FlowCollector<EpisodePositionEntity>,
    private val handle: PlayerHandle,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // Mode 0 expects PositionChange values; any other type makes this cast throw.
            0 -> withContext(Dispatchers.Main) {
                PlaybackProgressFlow(handle, (value as PositionChange).oldPositionMs)()
            }
            // Any other upstream emission reloads the progress without a known position
            else -> withContext(Dispatchers.Main) {
                PlaybackProgressFlow(handle, null)()
            }
        }?.also {
            flowCollector.emit(it)
        }
    }
}
