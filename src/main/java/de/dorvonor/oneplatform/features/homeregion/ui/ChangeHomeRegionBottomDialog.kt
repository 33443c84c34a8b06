/*
 * Shows the home-region chooser as Compose content in a bottom sheet and dismisses the sheet when
 * the content navigates back. After the view exists it configures the sheet and launches
 * CollectHomeRegionStateCoroutine in the view lifecycle scope. It also puts HomeRegionKeyListener
 * on the dialog. One HomeRegionViewModel instance feeds the content.
 */
package de.dorvonor.oneplatform.features.homeregion.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.createComposeView
import homeregion.ui.ChangeRegionContent
import homeregion.ui.CollectHomeRegionStateCoroutine
import homeregion.ui.HomeRegionKeyListener
import homeregion.ui.HomeRegionViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import sheet.BottomSheetFragment
import fragmentext.configureBottomSheet
import app.core4.viewLifecycleScope

class ChangeHomeRegionBottomDialog : BottomSheetFragment() {

    val viewModel by viewModel<HomeRegionViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView(
        fragment = this@ChangeHomeRegionBottomDialog,
        content = {
            ChangeRegionContent(
                viewModel = viewModel,
                navigateBack = { dismiss() },
            )
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()

        viewLifecycleScope.launch {
            CollectHomeRegionStateCoroutine(this@ChangeHomeRegionBottomDialog)
        }

        // The safe call skips the listener when the fragment has no dialog.
        dialog?.setOnKeyListener(
            HomeRegionKeyListener(this),
        )
    }
}
