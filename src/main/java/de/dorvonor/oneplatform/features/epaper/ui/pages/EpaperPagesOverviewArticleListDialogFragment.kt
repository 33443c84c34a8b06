/*
 * Shows a bottom sheet listing the articles of the edition's pages, built with Compose from the
 * view model state. Each effect from the view model is acted on once and then closes the sheet. A
 * picked page, or an article not meant to open directly, is written into the previous back stack
 * entry's saved state. An article marked navigateDirectToArticle opens the article screen instead.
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
import epaper.pages.PagesActionToArticleFragment
import bottomsheets.BaseBottomSheetDialogFragment
import epaperhelpers.createComposeView
import epaper.pages.EpaperPagesOverviewArticleListArgs
import fragmentext.configureBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpaperPagesOverviewArticleListDialogFragment : BaseBottomSheetDialogFragment() {

    val args: EpaperPagesOverviewArticleListArgs by navArgs()

    /**
     * The navigation arguments are passed as the view model's construction parameter.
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

        // The sheet is configured after super.onViewCreated, once the dialog's view exists.
        configureBottomSheet()

        // A picked page or article goes to the screen underneath through its saved state (or the
        // article screen opens, from the pages screen), and the list closes.
        articleListViewModel.effect
            .onEach { effect ->
                val previous = findNavController().previousBackStackEntry?.savedStateHandle
                // If there is no previous back stack entry, nothing is stored but the sheet still
                // closes. The article id is stored as a String, while the page id is stored as is.
                when (effect) {
                    is EpaperPagesOverviewArticleListEffect.PagePicked -> previous?.set("EPAPER_PAGE_ID_STATE_KEY", effect.pageDocId)
                    is EpaperPagesOverviewArticleListEffect.ArticlePicked ->
                        if (!effect.navigateDirectToArticle) previous?.set("EPAPER_ARTICLE_ID_STATE_KEY", effect.articleId.toString())
                }
                // This runs for every effect, whichever branch above was taken.
                dismiss()
                // Direct navigation happens only after dismiss() and stores nothing in saved
                // state. The article action gets the picked article and page, the edition date and
                // id from this sheet's arguments, and true.
                if (effect is EpaperPagesOverviewArticleListEffect.ArticlePicked && effect.navigateDirectToArticle) {
                    findNavController().navigate(PagesActionToArticleFragment(effect.articleId, args.editionDate, args.editionId, effect.pageDocId, true))
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
