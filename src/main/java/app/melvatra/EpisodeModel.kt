package app.melvatra

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlin.time.Duration

/**
 * An episode row of the podcast page: the episode and its podcast, with the player's progress
 * for it (its full duration unless it is the player's current episode) and whether it is the
 * current episode, playing or buffering.
 */
data class EpisodeModel(
    val parentPodcast: PodcastItem,
    val episode: PodcastEpisode,
    val progress: Duration,
    val isCurrent: Boolean,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
)
