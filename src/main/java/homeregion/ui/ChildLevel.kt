/*
 * Dismissible action for a nested region level, holding the optional parent, the selected region
 * and that level's regions.
 */
package homeregion.ui

import app.result.SelectableRegion
import kotlinx.collections.immutable.ImmutableList

data class ChildLevel(
    val parent: SelectableRegion?,
    val selectedRegion: SelectableRegion,
    val regions: ImmutableList<SelectableRegion>,
) : HomeRegionDismissibleAction() {
    override val isDismissable: Boolean
        get() = true
}
