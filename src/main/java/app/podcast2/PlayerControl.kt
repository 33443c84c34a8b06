package app.podcast2

import androidx.media3.session.MediaController
import app.podcast.PodcastRepository2
import kotlin.time.Duration

/**
 * Moves the podcast player to a listening position that a web page reports for an episode
 * (PodcastController's timestamp sync): the position is stored in [database] and, when the
 * episode is the player's current one, the player seeks to it.
 */
interface PlayerControl {
    val database: PodcastRepository2

    suspend fun seekEpisode(player: MediaController, position: Duration, episodeId: String)
}
