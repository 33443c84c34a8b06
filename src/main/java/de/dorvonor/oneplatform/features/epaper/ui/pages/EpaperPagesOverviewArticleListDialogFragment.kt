package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import bottomsheets.BaseBottomSheetDialogFragment
import epaperhelpers.createComposeView
import epaper.pages.EpaperPagesOverviewArticleListArgs
import fragmentext.configureBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpaperPagesOverviewArticleListDialogFragment : BaseBottomSheetDialogFragment() {

    private val args: EpaperPagesOverviewArticleListArgs by navArgs()

    /**
     * The navigation arguments are passed to the view model as its construction parameter.
     */
    private val articleListViewModel: EpaperPagesOverviewArticleListViewModel by viewModel { parametersOf(args) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            EpaperPagesOverviewArticleListContent(
                viewModelState = articleListViewModel.state,
                onEvent = articleListViewModel::onEvent
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, once the dialog's view exists.
        configureBottomSheet()
    }
}
