package homeregion.ui

import app.onboarding2.HomeRegionViewModel
import app.ui.RegionSelectionEffect
import kotlinx.coroutines.flow.MutableSharedFlow
import regions.HomeRegionsDisplayed

/** The id of the region picked last on the slide; the stored home region's id until one is picked. */
val HomeRegionViewModel.selectedRegionId: MutableSharedFlow<String?>
    get() = selectionChannel

/** Passes the stored home region's id on as the picked region (fetchHomeRegion). */
class FetchHomeRegion(private val viewModel: HomeRegionViewModel) {
    suspend fun invoke() = fetchHomeRegion(viewModel)
}

/**
 * Reads the regions again each time the connection comes back while no regions are shown yet
 * (the first load failed or found none).
 */
class ObserveRegions(private val viewModel: HomeRegionViewModel) {
    suspend fun invoke() {
        viewModel.events2.buildConnectivityFlow().collect { connected ->
            if (connected == true && viewModel.uiState.value !is HomeRegionsDisplayed) {
                viewModel.sendEvent(RegionSelectionEffect.Reload)
            }
        }
    }
}
