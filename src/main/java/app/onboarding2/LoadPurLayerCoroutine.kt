/*
 * Logs an impression event for the PUR_LAYER analytics screen through the controller's navigator.
 */
package app.onboarding2

import app.analytics2.AnalyticsScreen

internal class LoadPurLayerCoroutine(
    private val controller: OnboardingViewModel2
) : suspend () -> Unit {
    override suspend fun invoke() {
        controller.navigator.logImpressionEvent(AnalyticsScreen.PUR_LAYER)
    }
}
