package de.dorvonor.oneplatform.features.homeregion.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import compose.createComposeView
import homeregion.ui.HomeRegionSelectContent
import homeregion.ui.SelectHomeRegionDismissHomeRegionArgs
import kotlinx.coroutines.launch
import sheet.BottomSheetFragment
import ui.configureBottomSheet

class SelectHomeRegionDismissHomeRegion : BottomSheetFragment() {

    private val viewModel by navArgs<SelectHomeRegionDismissHomeRegionArgs>()

    /**
     * This is the root activity's NavController, not the one found from this fragment.
     */
    private val navController by rootActivityInject<NavController>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createComposeView(
            fragment = this@SelectHomeRegionDismissHomeRegion,
            content = {
                EpaperTheme {
                    // The options come from the navigation arguments, not from a view model.
                    // reroute runs directly, outside any coroutine.
                    HomeRegionSelectContent(
                        viewModel.data.options,
                        reroute = { viewModel.reroute() },
                        dismiss = {
                            lifecycleScope.launch {
                                // navigateUp waits until dismiss() has returned, so leaving
                                // happens after dismissal completes.
                                viewModel.dismiss()
                                navController.navigateUp()
                            }
                        },
                    )
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()
    }
}
