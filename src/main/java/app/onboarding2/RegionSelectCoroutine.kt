/*
 * Saves the chosen region's id as the stored value of the HOME_REGION_SELECTION onboarding step,
 * through the view model's storage.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import app.result.SelectableRegion
import app.onboarding2.OnboardingStep

class RegionSelectCoroutine(
    val viewModel: HomeRegionViewModel,
    val region: SelectableRegion,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.storage.saveStepValue(
            OnboardingStep.HOME_REGION_SELECTION, this.region.id,
        )
    }

}
