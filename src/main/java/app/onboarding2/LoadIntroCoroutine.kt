/*
 * Watches connectivity and, on each true value, lets ResetOnLoginState reload the intro if the
 * onboarding is READY.
 */
package app.onboarding2

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

class LoadIntroCoroutine(val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() =
        // Each time the device is back online.
        (viewModel.stateHolder.buildConnectivityFlow() as kotlinx.coroutines.flow.Flow<Boolean>).filter { it }.collectLatest {
            ResetOnLoginState(viewModel).invoke()
        }
}
