/*
 * Reports how far the player's current item has played as an episode-position record in whole
 * seconds, or null when no item is loaded or the player's duration is unknown.
 */
package app.playback

import kotlin.time.Duration
import androidx.media3.common.Player
import podcast.EpisodePositionEntity

class PlaybackProgressFlow(val player: Player, val resumePosition: Duration?) {
    operator fun invoke(): EpisodePositionEntity? {
        val mediaItem = player.currentMediaItem ?: return null

        var progress: Long = player.duration
        // -9223372036854775807 marks an unknown duration
        if (progress != -9223372036854775807L) {
            // An explicit resume position overrides the playhead, and the cap below keeps 95,400
            // ms of a 90,000 ms item at position 90.
            val maxDuration = resumePosition?.let { it.inWholeMilliseconds } ?: player.currentPosition
            progress = if (maxDuration > player.duration) player.duration else maxDuration

            return EpisodePositionEntity(
                episodeId = mediaItem.mediaId,
                position = (progress / 1000).toInt(),
                duration = (player.duration / 1000).toInt()
            )
        } else return null
    }
}
