package regions

import app.result.SelectableRegion
import app.ui.HomeRegionState
import homeregion.ui.RegionWithParent
import kotlinx.collections.immutable.ImmutableList

/** The region tree is shown: its top level, and the selected region with its parent if any. */
data class HomeRegionsDisplayed(
    val regions: ImmutableList<SelectableRegion>,
    val selected: RegionWithParent?,
) : HomeRegionState {
    /** True when one of the regions is the home region (or picked as it). */
    fun isAnyHomeRegionSet(): Boolean = selected != null
}
