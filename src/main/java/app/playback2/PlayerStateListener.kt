/*
 * Turns batches of player events into PlaybackInfo snapshots. It updates the shared
 * sessionStateFlow and also sends each snapshot to the producer.
 */
package app.playback2

import androidx.media3.common.Player
import timber.log.Timber
import app.playback.PlaybackInfo
import app.player.getPlaybackInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure

internal class PlayerStateListener(
    private val listener: ProducerScope<PlaybackInfo>
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        // onEvents groups the events that happen together, so several matching events in one batch
        // produce one snapshot. Other event types are ignored.
        if (events.containsAny(
                Player.EVENT_MEDIA_ITEM_TRANSITION,
                Player.EVENT_IS_PLAYING_CHANGED,
                Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_POSITION_DISCONTINUITY,
                Player.EVENT_TIMELINE_CHANGED
            )
        ) {
            val playbackInfo = player.getPlaybackInfo()
            // The shared state is updated before the send, so it stays current even when the send
            // fails.
            sessionStateFlow.value = playbackInfo
            listener.trySend(playbackInfo)
                .onFailure { Timber.e(it, "Error sending player state") }
        }
    }
}
