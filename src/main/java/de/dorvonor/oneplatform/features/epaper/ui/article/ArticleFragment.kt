/*
 * A fragment for the article screen that links navigation results and view model output to the
 * toolbar and navigation. onViewCreated registers a toolbar menu whose selections go to the view
 * model as events. It watches two keys in the previous back stack entry's saved state: an Int page
 * id opens the article list, and an article id selects that article. Each state emission
 * invalidates the menu, and each DtaAction effect goes to ArticleEffectCollector. All observers
 * are bound to the view lifecycle.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.epaper.data.EpaperRepository
import app.browser.CustomTabsManager
import app.core3.DeepLinks
import app.ui4.ArticleDependencyProvider
import app.ui4.ArticleEffectCollector
import app.ui4.ArticleFragmentArgs
import app.ui4.DtaAction
import app.ui4.ArticlesViewModel
import app.ui4.ToolbarMenuProvider
import compose.createComposeView
import de.dorvonor.oneplatform.R
import epaper.download.BookmarkedArticleQuery as ArticleRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ArticleFragment : Fragment() {
    internal val args: ArticleFragmentArgs by navArgs()
    private val epaperRepository: EpaperRepository by inject()
    private val articleRepository: ArticleRepository by inject()
    private val viewModel: ArticlesViewModel by viewModel { parametersOf(args) }
    /**
     * Kept so other code can reach the menu after onViewCreated; it stays null until then.
     */
    internal var menuProvider: ToolbarMenuProvider? = null
    /** The deep links that internal links open through, and the custom tabs of outside links (ArticleEffectCollector). */
    internal val deepLinks: DeepLinks by lazy(ArticleDependencyProvider(this, 0)) as Lazy<DeepLinks>
    /**
     * Both lazy fields are resolved on first access, each by its own index passed together with
     * this fragment.
     */
    internal val featureConfig: CustomTabsManager by lazy(ArticleDependencyProvider(this, 1)) as Lazy<CustomTabsManager>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        createComposeView()
        { ArticleScreen(viewModel = viewModel) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated( view, savedInstanceState )
        // The menu shows list content only when the argument asks for it, and each menu choice
        // becomes a view model event.
        val m = ToolbarMenuProvider(requireContext(), args.showListContentMenu, viewModel::setEvent)
        // Bound to the view lifecycle at STARTED, so the menu appears only while the view is
        // started and goes away with the view.
        requireActivity().addMenuProvider(m, viewLifecycleOwner, Lifecycle.State.STARTED)
        val navController = findNavController()
        val backStackEntryToPageId = navController.currentBackStackEntry
        val backEntry = navController.previousBackStackEntry
        // The results come from the screen below this one. Only an Int under this key navigates,
        // for example 12 leads to nav_article_list with PAGE_ID 12, and any other type is ignored.
        backEntry?.savedStateHandle?.let { stateHandle: SavedStateHandle ->
            stateHandle
                .getLiveData<Any>("EPAPER_PAGE_ID_STATE_KEY")
                .observe(viewLifecycleOwner) { id: Any?
                    ->
                    if (id is Int) {
                        navController.navigate(
                            R.id.nav_article_list,
                            bundleOf("PAGE_ID" to id))
                    }
                }
        }
        // This is the same previous entry as above. A null article id is skipped, and any other id
        // selects that article.
        val bottomEntry = findNavController().previousBackStackEntry
        bottomEntry?.savedStateHandle?.let { savedState: SavedStateHandle ->
            savedState.getLiveData<String?>("EPAPER_ARTICLE_ID_STATE_KEY").observe(
                viewLifecycleOwner
            ) { articleId: String? -> articleId?.let { viewModel.selectArticle(it) } }
        }
        menuProvider = m
        // Every new state rebuilds the options menu, so its items follow the current view model
        // state.
        viewModel.stateFlow
            .onEach { requireActivity().invalidateMenu() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The view model's one-off actions: links, the article list, the day/night item.
        val effects = ArticleEffectCollector(this)
        // Effects that are not DtaAction are dropped without any handling.
        viewModel.effect
            .onEach { effect -> (effect as? DtaAction)?.let(effects::handleEffect) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


}
