/*
 * Logs an "ueberspringen" click on the HOME_REGION_SELECTION analytics screen through the view
 * model's layerLoader.
 */
package app.onboarding2

import app.analytics2.AnalyticsScreen

internal class SkipHomeRegionCoroutine(
    private val viewModel: HomeRegionViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.layerLoader.logClickEvent(AnalyticsScreen.HOME_REGION_SELECTION, "ueberspringen")
    }
}
