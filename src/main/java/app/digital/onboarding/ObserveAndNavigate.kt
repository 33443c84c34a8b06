/*
 * Collects the wrapped store observation and runs NavigateOnMatch with the caller's scope for each
 * latest emission.
 */
package app.digital.onboarding

import flows.SwitchingFlow
import flows.TransformingFlow
import app.modules.EventFlow
import app.flows.events.FlowMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveAndNavigate(val viewModel: EditionViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished check when a newer emission arrives.
        EventFlow(TransformingFlow(SwitchingFlow(viewModel.store.observe(), 11, FlowMapper(3, null, 5)), 7), 1).collectLatest {
            NavigateOnMatch(viewModel, scope).invoke()
        }
    }
}
