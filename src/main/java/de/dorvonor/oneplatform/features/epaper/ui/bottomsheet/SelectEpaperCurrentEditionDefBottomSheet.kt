package de.dorvonor.oneplatform.features.epaper.ui.bottomsheet

import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import cards.EpaperFragment2 as SelectEpaperBottomSheetBase
import epaper.download.PreferenceObserver
import org.koin.android.ext.android.inject

/**
 * Shows the currently chosen edition definition in the shared base bottom sheet.
 * PreferenceObserver supplies the state and also receives the user's new pick.
 */
open class SelectEpaperCurrentEditionDefBottomSheet : SelectEpaperBottomSheetBase() {

    /**
     * Unlike the other sheets, this is a plain Koin injection, not a view model scoped to the
     * fragment.
     */
    private val currentEditionsViewModel: PreferenceObserver by inject()

    override val uiState
        get() = currentEditionsViewModel.observeSetting()

    override fun onEditionSelected(edition: EditionDef) {
        currentEditionsViewModel.selectEditionDef(edition)
    }
}
