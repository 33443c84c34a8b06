/*
 * Collects the player view model's state flow and passes each value to a new
 * PodcastEventCollector. Because it uses collectLatest, a newer value cancels the handler still
 * working on an older one.
 */
package podcast.main

import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PodcastStateCollector(
    private val fragment: PodcastMainFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.playerViewModel.value.stateFlow.collectLatest(
            PodcastEventCollector(fragment, null)
        )
    }
}
