package homeregion.ui

import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.collections.immutable.ImmutableList

/** Содержит список областей. */
data class ShowRegions(
    val regions: ImmutableList<SelectableRegion>,
    val homeRegion: Region?,
    val selectedRegion: SelectableRegion?,
    val regionLevelHasChildren: Boolean,
) : HomeRegionUiState()
