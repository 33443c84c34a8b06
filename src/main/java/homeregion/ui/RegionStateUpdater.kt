/*
 * Maps any incoming state to a new RegionSelectionState built from region. The current Region is
 * read from the view model's store on every call.
 */
package homeregion.ui

import kotlinx.coroutines.flow.MutableStateFlow
import de.dorvonor.oneplatform.features.homeregion.model.Region
import regiondata.RegionEntry

class RegionStateUpdater(val region: RegionEntry?, val viewModel: HomeRegionViewModel, val mode: Int) : (HomeRegionState) -> HomeRegionState {
    override fun invoke(state: HomeRegionState): HomeRegionState {
        return when (mode) {
            // Mode 0 lists the entry's children, or defaultRegions when region is null, and always
            // passes true as the last flag.
            0 -> {
                val entry = region
                val entries = entry?.children ?: viewModel.defaultRegions
                val list = a.a_2.O(entries)
                // Throws ClassCastException if currentRegion is not a MutableStateFlow.
                val value = (viewModel.regionStore.currentRegion as MutableStateFlow<*>).value as Region?
                RegionSelectionState(list, value, entry, true)
            }
            else -> {
                // Any mode other than 0 requires a non-null region. The flag is true only if some
                // child has children of its own, so it is false when every child is a leaf.
                val entry = region!!
                // Whether any child region has children of its own
                val hasNested = entry.children.any { !it.children.isEmpty() }
                val value = (viewModel.regionStore.currentRegion as MutableStateFlow<*>).value as Region?
                RegionSelectionState(entry.children, value, entry, hasNested)
            }
        }
    }
}
