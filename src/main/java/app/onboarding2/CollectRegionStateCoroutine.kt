/*
 * Collects the component provider's navigation flow. When a modal child's instance is
 * RegionOutput.Finished, it calls the controller's checkPermissionAndNavigate, and it ignores
 * every other value.
 */
package app.onboarding2

import kotlinx.coroutines.flow.collectLatest

internal class CollectRegionStateCoroutine(
    private val controller: OnboardingViewModel2
) : suspend () -> Unit {
    override suspend fun invoke() {
        // collectLatest cancels a handler that is still running when a newer navigation value
        // arrives.
        controller.cmpProvider.navigationFlow.collectLatest {
            when (it) {
                is ComponentProvider.ComponentNavigation.ModalChild -> {
                    when (it.item.instance) {
                        is RegionOutput.Finished -> {
                            controller.checkPermissionAndNavigate()
                        }
                    }
                }
            }
        }
    }
}
