/*
 * Suspend function that fetches the PodcastItem for a BeltaTecItem from the podcast repository and
 * sends it as a PodcastItemClick effect.
 */
package app.beltatec

import app.podcasts.model.BeltaTecItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

class PodcastItemLoader(
    private val viewModel: BeltaTecViewModel,
    private val item: BeltaTecItem,
) : suspend () -> Unit {
    public override suspend fun invoke() {
        val podcastItem: PodcastItem = viewModel.podcastRepository.getPodcast(item)
        viewModel.sendEffect { PodcastItemClick(podcastItem) }
    }
}
