/*
 * Reloads the intro only when the onboarding state is currently READY.
 */
package app.onboarding2

class ResetOnLoginState(val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() {
        if (viewModel.currentState == OnboardingState.READY) {
            viewModel.loadIntro()
        }
    }
}
