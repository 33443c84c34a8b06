/*
 * Forwards each event from the view model's intentFlow to a new PodcastEventHandlerJob;
 * collectLatest cancels a still-running handler when a newer event arrives.
 */
package app.melvatra

import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.MelvaTraFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects UI events from ViewModel
 */
class CollectStateJob(
    private val fragment: MelvaTraFragment
) {
    suspend fun run() {
        val vm = fragment.lazyState.value as MelvaTraViewModel
        vm.intentFlow.collectLatest { event ->
            PodcastEventHandlerJob(event as MelvaTraSink, fragment).run()
        }
    }
}
