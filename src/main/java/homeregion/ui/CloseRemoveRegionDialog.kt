/*
 * Dismisses the change-home-region dialog. When the current entry's saved state asks for
 * home-region removal, it first passes the chosen region to the previous screen.
 */
package homeregion.ui

import androidx.navigation.fragment.findNavController
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import timber.log.Timber
import de.dorvonor.oneplatform.features.homeregion.ui.RegionDialogType as NextDialog

/**
 * Закрывает диалог и, если требуется удаление домашней области,
 * сообщает предыдущему экрану, какой диалог показать следующим.
 */
suspend fun closeRemoveRegionDialog(region: SelectableRegion, dialog: ChangeHomeRegionBottomDialog) {
    Timber.d("Close Remove HomeRegion Dialog.")
    // A missing back stack entry, a missing key or a null value all compare unequal to true, so
    // removal then counts as not requested.
    val removeHomeRegion = dialog.findNavController().currentBackStackEntry
        ?.savedStateHandle
        ?.get<Boolean>("REMOVE_HOME_REGION") == true
    if (removeHomeRegion) {
        dialog.findNavController().previousBackStackEntry
            ?.savedStateHandle
            ?.set("DISPLAY_NEXT_DIALOG", Pair(region, NextDialog.DisplayRemoveHomeRegion))
    }
    dialog.dismiss()
}
