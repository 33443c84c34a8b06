/*
 * Seeking an episode first saves its position in whole seconds on the IO dispatcher. Because
 * withContext suspends until the write finishes, the player seek on the main thread always runs
 * after the save.
 */
package app.podcast2

import androidx.media3.session.MediaController
import app.podcast.PodcastRepository2
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaybackController(override val database: PodcastRepository2) : PlayerControl {
    override suspend fun seekEpisode(
        player: MediaController,
        position: Duration,
        episodeId: String
    ) {
        withContext(Dispatchers.IO) {
            DelayedCacheClear(this@PlaybackController, episodeId, position).clear()
        }
        withContext(Dispatchers.Main) {
            SeekIfPlaying(player, episodeId, position).run()
        }
    }
}
