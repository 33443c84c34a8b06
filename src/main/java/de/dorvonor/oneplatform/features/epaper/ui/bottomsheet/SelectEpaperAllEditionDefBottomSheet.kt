/*
 * Lists every edition definition in the shared base bottom sheet. The sheet's state is the `all`
 * part of the EditionViewModel's state, and a picked edition goes back to that same view model as
 * a SelectEditionDefAction.
 */
package de.dorvonor.oneplatform.features.epaper.ui.bottomsheet

import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import app.epaper.EditionViewModel
import app.epaper.SelectEditionDefAction
import cards.EpaperFragment2 as SelectEpaperBottomSheetBase
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel

open class SelectEpaperAllEditionDefBottomSheet : SelectEpaperBottomSheetBase() {

    /**
     * Koin's viewModel() scopes this view model to the fragment, so the state shown and the
     * selection event reach the same instance.
     */
    private val allEditionsViewModel: EditionViewModel by viewModel()

    override val uiState
        get() = allEditionsViewModel.state.map { it.all }

    override fun onEditionSelected(edition: EditionDef) {
        allEditionsViewModel.onEvent(SelectEditionDefAction(edition))
    }
}
