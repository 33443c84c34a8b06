/*
 * Waits 100 ms, then marks the HOME_REGION_SELECTION step as seen in the view model's storage.
 * HomeRegionFragment.onEnter launches it in viewModelScope.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.onboarding2.OnboardingStep

class DelayedRegionCoroutine(
    val viewModel: HomeRegionViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        val vm = this.viewModel.storage
        vm.markStepSeen(OnboardingStep.HOME_REGION_SELECTION)
    }

}
