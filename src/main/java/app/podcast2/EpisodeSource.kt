package app.podcast2

import androidx.media3.common.MediaItem
import app.podcast.PodcastRepository2
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

/**
 * The stored episodes that come before an episode in the player's queue: those of the podcast
 * whose number precedes [limit], the nearest [QUEUE_SIDE] of them, by ascending number.
 */
class EpisodeSource(private val repository: PodcastRepository2) {

    suspend fun loadEpisodes(podcastInfo: PodcastItem, limit: Int): List<MediaItem> =
        repository.getEpisodes(podcastInfo.id, limit, QUEUE_SIDE, backwards = true)
            .map { it.toMediaItem(podcastInfo) }
}

/** How many stored episodes the player queues on each side of the episode it plays. */
internal const val QUEUE_SIDE = 20
