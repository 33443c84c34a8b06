package app.playback2

import app.audio.PlayerHandle
import androidx.media3.common.Player
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import timber.log.Timber

/**
 * Signals ListenerRegistrationCollector's flow whenever something it shows about [handle]'s player
 * changed: the current item, playing or not, the playback state, the position or the timeline.
 */
internal class PlayerChangeListener(
    private val handle: PlayerHandle,
    private val listener: ProducerScope<Unit>
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        if (events.containsAny(
                Player.EVENT_MEDIA_ITEM_TRANSITION,
                Player.EVENT_IS_PLAYING_CHANGED,
                Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_POSITION_DISCONTINUITY,
                Player.EVENT_TIMELINE_CHANGED,
            )
        ) {
            listener.trySend(Unit)
                .onFailure { Timber.e(it, "Error sending player change of ${handle.currentMediaItem?.mediaId}") }
        }
    }
}
