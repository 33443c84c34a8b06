package app.podcast2

import androidx.media3.session.MediaController
import app.podcast.PodcastRepository2

/** Plays an episode known by its podcast's and its own id: the stored one, else the feed's. */
class EpisodePlayer(
    private val repository: PodcastRepository2,
    private val playEpisode: PlayEpisode,
) {
    suspend fun playEpisode(player: MediaController, podcastId: String, episodeId: String) {
        val episode = repository.getEpisode(podcastId, episodeId) ?: return
        playEpisode.playEpisode(player, episode, repository.getPodcastItem(podcastId))
    }
}
