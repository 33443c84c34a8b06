/*
 * Collects the episode view model's state flow and gives each value to a new
 * PodcastSelectCollector. Because it uses collectLatest, a newer value cancels a handler that is
 * still running.
 */
package podcast.main

import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PodcastSecondaryCollector(
    private val fragment: PodcastMainFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.episodeViewModel.value.stateFlow.collectLatest(
            PodcastSelectCollector(fragment, null)
        )
    }
}
