/*
 * Logs the welcome impression through the view model's event logger.
 */
package app.onboarding2

import app.analytics2.EventCategory

class ShowWelcome(val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() = viewModel.navigator.logImpressionEvent(EventCategory.WELCOME)
}
