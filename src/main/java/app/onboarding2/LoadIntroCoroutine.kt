package app.onboarding2

import flows.SwitchingFlow
import flows.TransformingFlow
import app.modules.EventFlow
import app.flows.events.FlowMapper
import kotlinx.coroutines.flow.collectLatest

class LoadIntroCoroutine(val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() =
        EventFlow(TransformingFlow(SwitchingFlow(viewModel.stateHolder.observe(), 11, FlowMapper(3, null, 5)), 7), 3).collectLatest {
            ResetOnLoginState(viewModel).invoke()
        }
}
