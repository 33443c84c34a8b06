/*
 * View state of a region list with optional selection, a has-children flag and an optional
 * headline.
 */
package app.epaper.settings

import app.result.SelectableRegion
import app.archive.ChildList

data class ShowRegions(
    val regions: ChildList,
    val selectedRegion: SelectableRegion?,
    val regionLevelHasChildren: Boolean,
    val headline: String? = null,
) : BaseViewState()
