package app.podcast.search.model

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlin.time.Duration

/**
 * A row of the podcast search results: the episode and its podcast, with the player's position
 * for it (its full duration unless it is the current episode) and whether it is the player's
 * current episode and playing or paused.
 */
data class PodcastListItem(
    val episode: PodcastEpisode,
    val item: PodcastItem,
    val position: Duration,
    val isCurrentEpisode: Boolean,
    val isPlaying: Boolean,
    val isPaused: Boolean,
) {
    /** The same as [item]. */
    val podcastItem: PodcastItem get() = item

    /** The same as [episode]. */
    val podcastEpisode: PodcastEpisode get() = episode
}
