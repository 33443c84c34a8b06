package app.epaper.settings

import app.result.SelectableRegion
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The region selection's state: the region tree (one root, the view model's region, with the
 * selected node marked) and the dialog to show, if any.
 */
internal data class RegionSelectionState(
    val regions: ImmutableList<SelectableRegion> = persistentListOf(),
    val action: RegionSelectionAction? = null,
) {
    companion object {
        /** No regions yet, no dialog. */
        val Initial = RegionSelectionState()
    }
}
