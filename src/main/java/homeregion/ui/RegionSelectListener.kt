/*
 * Function object that turns a tapped region into a view model event for the dialog, chosen by the
 * index it was built with.
 */
package homeregion.ui

import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog

class RegionSelectListener(private val dialog: ChangeHomeRegionBottomDialog, private val index: Int) : (SelectableRegion) -> Unit {
    override fun invoke(selectableRegion: SelectableRegion) = when (index) {
        0 -> dialog.viewModel.sendEvent(SelectRegion(selectableRegion))
        else -> dialog.viewModel.sendEvent(RemoveRegion(selectableRegion))
    }
}
