package app.onboarding2

import app.analytics2.AnalyticsScreen
import app.result.SelectableRegion

/** Tracks the home region committed on the slide: a click on the region selection with its name. */
class ApplySelectedRegionCoroutine(
    private val viewModel: HomeRegionViewModel,
    private val region: SelectableRegion,
) {
    suspend fun invoke() {
        viewModel.layerLoader.logClickEvent(AnalyticsScreen.HOME_REGION_SELECTION, region.name)
    }
}
