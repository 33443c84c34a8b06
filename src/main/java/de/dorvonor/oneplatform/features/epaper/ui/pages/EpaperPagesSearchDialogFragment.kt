/*
 * Shows a Compose search over one edition in a bottom sheet. The search view model is created with
 * the edition id. The content receives the view model directly, together with the edition date and
 * callbacks. Close dismisses the sheet, and an article hit navigates to the article screen.
 */
package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bottomsheets.BaseBottomSheetDialogFragment
import epaperhelpers.createComposeView
import epaper.pages.ArticleAction
import epaper.pages.EpaperPagesSearchDialogFragmentArgs
import epaper.pages.EpaperPagesSearchViewModel
import fragmentext.configureBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpaperPagesSearchDialogFragment : BaseBottomSheetDialogFragment() {

    @JvmField val argsLazy: Lazy<EpaperPagesSearchDialogFragmentArgs> = navArgs()
    private val args: EpaperPagesSearchDialogFragmentArgs by argsLazy

    /**
     * The search view model receives the edition id of the navigation arguments as its construction parameter.
     */
    private val searchViewModel: EpaperPagesSearchViewModel by viewModel { parametersOf(args.editionId) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            EpaperPagesSearchContent(
                viewModel = searchViewModel,
                editionDate = args.editionDate,
                onClose = ::dismiss,
                onArticleClick = { hit ->
                    findNavController().navigate(ArticleAction(hit.articleId, args.editionDate, args.editionId, hit.pageId, false))
                }
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet is configured after super.onViewCreated, once the dialog's view exists.
        configureBottomSheet()
    }
}
