package app.main.flow

import de.dorvonor.oneplatform.features.main.fragment.StartFragment
import app.handlers.EventHandler

/**
 * Collects the state of the [StartFragment]'s view model for the fragment.
 */
class StartFragmentObserverJob(private val fragment: StartFragment) {
    suspend operator fun invoke() {
        // Suspends until the state flow completes or this coroutine is cancelled.
        this.fragment.viewModel.state.collect(EventHandler(13, this.fragment))
    }
}
