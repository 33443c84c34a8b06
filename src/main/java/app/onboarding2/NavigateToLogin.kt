/*
 * Logs an impression event for the login screen through the view model's logger.
 */
package app.onboarding2

import app.analytics2.EventCategory

class NavigateToLogin(val viewModel: OnboardingLoginViewModel) {
    suspend operator fun invoke() = viewModel.navigator.logImpressionEvent(
        EventCategory.LOGIN_SCREEN)
}
