/*
 * Turns search item events into navigation. A clicked item opens the episode detail sheet for its
 * podcast and episode, and a close request closes the hosting activity.
 */
package podcast.main

import androidx.navigation.fragment.findNavController
import navigation.navigateSafely
import app.player.PlayerHost
import app.podcast.search.CloseRequested
import app.podcast.search.ItemClicked
import app.podcast.search.ItemEvent
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment

class PodcastEventCollector2(
    private val fragment: PodcastMainFragment,
) : suspend (ItemEvent) -> Unit {
    override suspend fun invoke(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                val item = event.item.podcastItem
                val episode = event.item.podcastEpisode
                val action = ToEpisodeDetailSheetAction(item, episode, null)
                fragment.findNavController().navigateSafely(action)
            }
            // If the activity is missing or is not a PlayerHost, the safe cast yields null and
            // nothing happens.
            CloseRequested -> {
                (fragment.activity as? PlayerHost)?.close()
            }
        }
    }
}
