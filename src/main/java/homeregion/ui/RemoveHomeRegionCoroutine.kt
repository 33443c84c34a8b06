/*
 * Navigates with an action that carries the region name, using the nav controller found for the
 * dialog. awaitRegionRequest gets the dialog's destination id and a callback that runs
 * closeRemoveRegionDialog for this region.
 */
package homeregion.ui

import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import timber.log.Timber
import app.epaper.ui.EpaperUtils
import app.result.SelectableRegion

suspend fun RemoveHomeRegionCoroutine(region: SelectableRegion, dialogRegions: ChangeHomeRegionBottomDialog) {
    try {
        val actionToDismiss = ActionChangeHomeRegionBottomDialogToSettingsSelectHomeRegionDismissHomeRegion(region.name)
        val navController = EpaperUtils.findNavController(dialogRegions)
        navController.awaitRegionRequest(
            actionToDismiss,
            R.id.changeHomeRegionBottomDialog,
            { closeRemoveRegionDialog(region, dialogRegions) }
        )
    } catch (e: IllegalArgumentException) {
        // The failure is logged and the function returns normally.
        Timber.e(e, "Error navigating to remove home region")
    }
}
