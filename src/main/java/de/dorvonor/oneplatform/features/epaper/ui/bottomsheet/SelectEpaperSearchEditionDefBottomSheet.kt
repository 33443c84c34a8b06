/*
 * Offers edition definitions for search in the shared base bottom sheet. The list comes from the
 * view model's editionFlow, and a picked edition goes back to it as a SelectEditionDefEvent.
 */
package de.dorvonor.oneplatform.features.epaper.ui.bottomsheet

import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import app.epaper.EpaperViewModel2 as EpaperViewModel
import app.epaper.SelectEditionDefEvent
import cards.EpaperFragment2 as SelectEpaperBottomSheetBase
import org.koin.androidx.viewmodel.ext.android.viewModel

open class SelectEpaperSearchEditionDefBottomSheet : SelectEpaperBottomSheetBase() {

    private val searchEditionsViewModel: EpaperViewModel by viewModel()

    override val uiState
        get() = searchEditionsViewModel.editionFlow

    override fun onEditionSelected(edition: EditionDef) {
        searchEditionsViewModel.onIntent(SelectEditionDefEvent(edition))
    }
}
