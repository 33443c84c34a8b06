/*
 * Hosts the Compose pages screen of one edition. The view model is built from the navigation
 * arguments. Its state and page changes feed EpaperPagesScreen, and its effects either navigate to
 * the article list or go to EffectHandler. While the view is at least started, a menu offers
 * search and back. The overview and article-list dialogs write a picked page id under
 * "EPAPER_PAGE_ID_STATE_KEY" into this screen's back stack entry, and that id is forwarded to the
 * view model as OpenPage.
 */
package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import app.browser.CustomTabsManager
import epaper.pages.EffectHandler
import epaper.pages.EpaperPagesFragmentArgs
import epaper.pages.EpaperPagesViewModel
import epaper.pages.OpenPage
import epaper.pages.OverviewEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpaperPagesFragment : Fragment() {

    /**
     * Despite its name, this holds the navigation arguments. The view model and the search
     * navigation read editionId and editionDate from it.
     */
    val pagesViewModel: EpaperPagesFragmentArgs by navArgs()
    /** The custom tabs that a page box's outside link opens in (EffectHandler). */
    val pagesState: Lazy<CustomTabsManager> = inject()
    /**
     * The navigation arguments object is the view model's construction parameter.
     */
    val viewModelLazy: Lazy<EpaperPagesViewModel> = viewModel { parametersOf(pagesViewModel) }
    private val uiState: EpaperPagesViewModel by viewModelLazy

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_epaper, menu)
        }

        // The result tells the menu system whether the tap was handled. Returning false leaves the
        // item to other providers.
        override fun onMenuItemSelected(item: MenuItem): Boolean = when(item.itemId) {
            R.id.epaper_to_search_menu_item -> {
                val state = uiState.state.value
                // Search opens only once the pages are loaded. In any other state the tap is not
                // consumed.
                if (state is EpaperPagesViewModelState.Loaded) {
                    findNavController().navigate(EpaperPagesFragmentDirections.searchEpaperFromPagesFragment(pagesViewModel.editionId, pagesViewModel.editionDate))
                    true
                } else false
            }
            // The toolbar's up button behaves like the system back button.
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val uiEffect = uiState.effect
        // Collection is bound to the view's lifecycle scope. It ends when the view is destroyed
        // and starts again when a new view is created.
        uiEffect
            .onEach { effect ->
                when (effect) {
                    is EpaperPagesEffect.ShowArticleList -> {
                        // Inside apply, editionDate and editionId are read from the effect itself,
                        // not from the navigation arguments.
                        effect.apply {
                            findNavController().navigate(
                                EpaperPagesFragmentDirections.epaperArticleListFromPagesFragment(editionDate, editionId)
                            )
                        }
                    }
                    // A tapped page box, the overview, the article list or the search (EffectHandler).
                    is OverviewEvent -> EffectHandler(effect, this).handle()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        return ComposeView(requireContext()).apply {
            setContent {
                EpaperPagesScreen(
                    state = uiState.state,
                    onEvent = uiState::onEvent,
                    pageChanges = uiState.pageChangeFlow,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu is shown only while the view lifecycle is at least STARTED, and it is removed
        // automatically when that lifecycle ends.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)

        // Receives the page picked in one of the pages dialogs
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<EpaperPageId>("EPAPER_PAGE_ID_STATE_KEY")
            ?.observe(viewLifecycleOwner) { editionPageId ->
                // The pager moves to the picked page.
                uiState.onEvent(OpenPage(editionPageId))
            }
    }
}
