package app.epaper.settings

import app.result.SelectableRegion
import collections.ChildList

/**
 * View state with the child region list and an optional selected region.
 */
data class ShowRegions(
    val regions: ChildList,
    val selectedRegion: SelectableRegion?,
    val regionLevelHasChildren: Boolean,
) : BaseViewState()
