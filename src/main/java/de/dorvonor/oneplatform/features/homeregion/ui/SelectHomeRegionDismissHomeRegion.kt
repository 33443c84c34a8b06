/*
 * Asks whether to remove the current home region, naming it from the navigation arguments. On an
 * answer it writes a Boolean under REMOVE_HOME_REGION into the previous back stack entry's saved
 * state. It clears the home region in RegionRepository only when the answer is true, then
 * dismisses the sheet.
 */
package de.dorvonor.oneplatform.features.homeregion.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import compose.createComposeView
import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperTheme
import de.dorvonor.oneplatform.features.settings.ui.personalisation.RegionRepository
import homeregion.ui.HomeRegionDialogContent
import homeregion.ui.SelectHomeRegionDismissHomeRegionArgs
import org.koin.android.ext.android.inject
import sheet.BottomSheetFragment
import fragmentext.configureBottomSheet

class SelectHomeRegionDismissHomeRegion : BottomSheetFragment() {

    private val viewModel by navArgs<SelectHomeRegionDismissHomeRegionArgs>()

    /** Removing the home region stores none. */
    private val regionRepository by inject<RegionRepository>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeView(
            fragment = this@SelectHomeRegionDismissHomeRegion,
            content = {
                EpaperTheme {
                    // The region's name comes from the navigation arguments, not from a view model.
                    // The answer (true: remove) is left for the chooser below, which reads it once
                    // this sheet is closed.
                    HomeRegionDialogContent(viewModel.selectedRegionName) { remove ->
                        val shouldRemove = remove == true
                        // A null answer is written as false, same as a refusal, and leaves the
                        // region in place. With no previous back stack entry the write is skipped,
                        // but removal and dismissal still happen.
                        findNavController().previousBackStackEntry?.savedStateHandle?.set("REMOVE_HOME_REGION", shouldRemove)
                        if (shouldRemove) {
                            regionRepository.setHomeRegion(null)
                        }
                        // Dismissal comes after the flag is written, so the previous entry finds
                        // it when it returns to the foreground.
                        dismiss()
                    }
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()
    }
}
