/*
 * Watches the saved state entry DISPLAY_NEXT_DIALOG and hands each non-null pair of region and
 * dialog type to a ShowDialogContinuation, which acts on the pair and then resets the entry.
 */
package app.main.flow

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.ui.RegionDialogType
import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class NextDialogCollector(
    val dialogHost: NavController,
    val savedStateHandle: SavedStateHandle,
    val fragment: RegionWebFragment
) {
    suspend operator fun invoke() {
        // Null is the initial value when the key is absent, and filterNotNull drops it;
        // collectLatest cancels an unfinished continuation when a new pair is stored.
        this.savedStateHandle.getStateFlow<Pair<SelectableRegion, RegionDialogType>?>(
            "DISPLAY_NEXT_DIALOG",
            null
        ).filterNotNull().collectLatest(ShowDialogContinuation(this.dialogHost, this.savedStateHandle, this.fragment)::invoke)
    }
}
