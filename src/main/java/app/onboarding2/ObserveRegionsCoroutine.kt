/*
 * Watches the controller's cmpState and keeps only modal-child instances that are
 * UenoComponent.Output.Finished. It calls checkPermissionAndNavigate for each of them, and
 * mapNotNull drops every other state.
 */
package app.onboarding2

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transform

internal class ObserveRegionsCoroutine(
    private val controller: OnboardingViewModel2
) : suspend () -> Unit {
    override suspend fun invoke() {
        val navigationFlow = controller.cmpState
            .mapNotNull {
                (it as? ComponentProvider.ComponentNavigation.ModalChild)?.item?.instance
            }
            .filterIsInstance<UenoComponent.Output.Finished>()
            .transform { emit(it) }
        // collectLatest cancels a navigation call that is still running when a newer Finished
        // value arrives.
        navigationFlow.collectLatest {
            controller.checkPermissionAndNavigate()
        }
    }
}
