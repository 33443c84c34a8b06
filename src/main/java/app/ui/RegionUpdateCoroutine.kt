package app.ui

import app.onboarding2.HomeRegionViewModel
import app.result.SelectableRegion
import regions.HomeRegionsDisplayed

/** Shows the region tree below [invoke]'s root, with the selected region and its parent. */
class RegionUpdateCoroutine(private val viewModel: HomeRegionViewModel) {
    suspend fun invoke(root: SelectableRegion) {
        val regions = root.children
        viewModel.setState(HomeRegionsDisplayed(regions, HomeRegionViewModel.findSelectedPath(regions, null)))
    }
}
