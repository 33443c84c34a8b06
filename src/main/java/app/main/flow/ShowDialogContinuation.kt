/*
 * Acts on a requested region dialog: it may navigate to the home region, may show a snackbar
 * naming the region, and then overwrites the request in the saved state.
 */
package app.main.flow

import de.dorvonor.oneplatform.R

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment
import de.dorvonor.oneplatform.features.homeregion.ui.RegionDialogType

class ShowDialogContinuation(
    private val dialogHost: NavController,
    private val savedStateHandle: SavedStateHandle,
    private val fragment: RegionWebFragment
) {
    suspend operator fun invoke(pair: Pair<SelectableRegion, RegionDialogType>) {
        val region = pair.first
        val dialogType = pair.second
        // Only DisplayAskPush navigates, and the snackbar step below still runs for it afterward.
        if (dialogType == RegionDialogType.DisplayAskPush) {
            this.fragment.navigateToHomeRegion(this.dialogHost, region)
        }
        if (dialogType != RegionDialogType.DisplayNone) {
            // The text is chosen by ordinal, so it depends on the declaration order of
            // RegionDialogType. Ordinal 0 shows no snackbar, 1 and 2 show the general text, and 3
            // shows the none text. Any other ordinal throws.
            val string = when (dialogType.ordinal) {
                0 -> null
                1, 2 -> this.fragment.getString(R.string.region_snackbar_text, region.name)
                3 -> this.fragment.getString(R.string.region_snackbar_text_none, region.name)
                else -> throw NoWhenBranchMatchedException()
            }
            if (string != null) {
                this.fragment.showSnackbar(string, null) { }
            }
        }
        // Reset so the same dialog is not shown again
        this.savedStateHandle.set("DISPLAY_NEXT_DIALOG", Pair(null, RegionDialogType.DisplayNone))
    }
}
