package app.podcast2

import androidx.media3.common.MediaItem
import app.podcast.PodcastRepository2
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

/**
 * The stored episodes that follow an episode in the player's queue: those of the podcast whose
 * number follows [limit], the next [QUEUE_SIDE] of them, by ascending number.
 */
class PlaylistStore(private val repository: PodcastRepository2) {

    suspend fun savePlaylist(podcastInfo: PodcastItem, limit: Int): List<MediaItem> =
        repository.getEpisodes(podcastInfo.id, limit, QUEUE_SIDE, backwards = false)
            .map { it.toMediaItem(podcastInfo) }
}
