/*
 * Collects the consent manager's events for an OnboardingViewModel and passes each one to an
 * OMViewModel collector. collectLatest cancels a handler that is still running when a newer event
 * arrives.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class OnboardingLaunchCoroutine(
    val viewModel: OnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = this.viewModel
        val flow = viewModel.consentManager.events
        val collector = OMViewModel(viewModel)
        flow.collectLatest(collector)
    }

}
