package app.onboarding2

import app.analytics2.AnalyticsScreen

internal class ReloadPurLayerCoroutine(
    private val controller: OnboardingViewModel2
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only logs the reload click. It does not trigger a reload itself.
        controller.navigator.logClickEvent(AnalyticsScreen.PUR_LAYER, "reload")
    }
}
