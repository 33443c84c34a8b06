package app.melvatra

import androidx.navigation.NavDirections
import coil.memory.MemoryCache
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

/**
 * The navigation actions of the podcast page (MelvaTraFragment), as Safe Args names them.
 */
class MelvaTraFragmentDirections private constructor() {
    companion object {
        /** Opens the detail sheet of [podcastEpisode] (action_to_episode_detail_sheet). */
        fun actionToEpisodeDetailSheet(
            podcastItem: PodcastItem,
            podcastEpisode: PodcastEpisode,
            sharedImageMemoryKey: MemoryCache.Key? = null,
        ): NavDirections = ActionToEpisodeDetailSheet(podcastItem, podcastEpisode, sharedImageMemoryKey)
    }
}
