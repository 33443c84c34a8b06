package app.di

import app.billing.AppStateViewModel
import app.modules.FlowBuilder
import appstate.StateProvider as FlowRepository
import org.koin.core.scope.Scope

/**
 * Index 11 of ModuleFactories, moved here unchanged so that ModuleFactories (and with it
 * MessagingModule, SessionModule and SyncModule) can enter the build. It waits for FlowBuilder,
 * which is not in the build yet (flow.CombinedFlow, ActionFlow's collectors, ContinuationLambda and
 * BillingManager.uiState are missing). Until then ModuleFactories builds its else branch for this
 * index; no module in the build uses it (ServiceModule, which uses 11, is not in the build either).
 * Left out of the build (build/excluded.txt); the branch goes back into ModuleFactories.invoke when
 * FlowBuilder compiles. Indexes 1 (AuthRepository) and 2 (PianoConversionClient) are back there.
 */
class ModuleFactoriesPending(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as Scope
        return when (index) {
            11 -> {
                val flowRepository = scope.get(FlowRepository::class, null, null) as FlowRepository
                val stateViewModel = scope.get(AppStateViewModel::class, null, null) as AppStateViewModel
                FlowBuilder(flowRepository, stateViewModel)
            }
            else -> null
        }
    }
}
