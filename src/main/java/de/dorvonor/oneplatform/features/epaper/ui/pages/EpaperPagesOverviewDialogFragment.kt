/*
 * Shows a Compose overview of an edition's pages in a bottom sheet. Its view model is
 * parameterized by the navigation arguments. When the view model reports a picked page, the page
 * id is written into the previous back stack entry's saved state under the key the pages screen
 * observes, and the sheet closes.
 */
package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import bottomsheets.BaseBottomSheetDialogFragment
import epaperhelpers.createComposeView
import epaper.pages.EpaperPagesOverviewDialogArgs
import fragmentext.configureBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpaperPagesOverviewDialogFragment : BaseBottomSheetDialogFragment() {

    @JvmField val argsLazy: Lazy<EpaperPagesOverviewDialogArgs> = navArgs()
    /**
     * The property delegates to argsLazy, so the arguments are read on first use.
     */
    private val args: EpaperPagesOverviewDialogArgs by argsLazy

    private val overviewViewModel: EpaperPagesOverviewDialogViewModel by viewModel { parametersOf(args) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            EpaperPagesOverviewDialogContent(
                viewModelState = overviewViewModel.state,
                onEvent = overviewViewModel::onEvent
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()

        // A picked page goes to the pages screen underneath through its saved state, and the
        // overview closes.
        overviewViewModel.effect
            .onEach { effect ->
                if (effect is EpaperPagesOverviewEffect.PagePicked) {
                    // If there is no previous entry, the id is dropped and the sheet still closes.
                    findNavController().previousBackStackEntry?.savedStateHandle?.set("EPAPER_PAGE_ID_STATE_KEY", effect.pageDocId)
                    // Other effect types are ignored, so the sheet stays open for them.
                    dismiss()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
