package app.onboarding2

import app.ui.findNavController

class AwaitLoginCallback(val fragment: BaseOnboardingFragment) {
    suspend operator fun invoke() {
        // The login outcome goes to callbackAfterLogin, which records it and advances the page on
        // success.
        fragment.loginProvider.login(
            findNavController(fragment), fragment::callbackAfterLogin
        )
    }
}
