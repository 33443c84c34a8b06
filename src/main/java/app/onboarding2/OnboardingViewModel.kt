/*
 * Holds the onboarding state, which starts as INITIAL. Init fires an intro load and starts the
 * connectivity watch. Retry shows LOADING and reloads, and ViewShown logs the welcome impression.
 */
package app.onboarding2

import app.analytics2.OnboardingEventLogger
import app.core4.BaseStateViewModel
import app.modules.intro.IntroUseCase
import device.services.ConnectivityFlowProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnboardingViewModel(
    val repository: IntroUseCase,
    val stateHolder: ConnectivityFlowProvider,
    val navigator: OnboardingEventLogger
) : BaseStateViewModel<OnboardingState, OnboardingEvent>(OnboardingState.INITIAL) {

    init {
        loadIntro()
        viewModelScope.launch { LoadIntroCoroutine(this@OnboardingViewModel).invoke() }
    }

    override fun handleEvent(event: OnboardingEvent) {
        when (event) {
            OnboardingEvent.Retry -> {
                // LOADING is set before the load coroutine launches, so the view leaves ERROR at
                // once.
                setState(OnboardingState.LOADING)
                loadIntro()
            }
            OnboardingEvent.ViewShown -> viewModelScope.launch { ShowWelcome(this@OnboardingViewModel).invoke() }
        }
    }

    fun loadIntro() {
        // Each call launches a separate load, and overlapping calls are not merged.
        viewModelScope.launch { HandleLoadResult(this@OnboardingViewModel).invoke() }
    }
}
