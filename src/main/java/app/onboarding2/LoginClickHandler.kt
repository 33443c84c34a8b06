/*
 * Logs a click on the onboarding login screen, tagged with the given source label.
 */
package app.onboarding2

class LoginClickHandler(val viewModel: OnboardingLoginViewModel, val source: String) {
    suspend operator fun invoke() {
        viewModel.navigator.logClickEvent("click", "click",
            "onboarding::2_loginScreen", source)
    }
}
