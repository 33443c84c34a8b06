package epaper.pages

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import features.createFeatureFlow
import timber.log.Timber
import navigation.navigateSafely

class EffectHandler(val effect: OverviewEvent, val fragment: EpaperPagesFragment) {

    /**
     * Maps one event to a navigation action. Custom tabs are opened directly and produce no
     * navigation.
     */
    fun handle() {
        // Every effect is logged, including those that do not navigate.
        Timber.d("Handle effect $effect")
        val action: NavDirections? = when (effect) {
            is OpenArticleEvent -> PagesActionToArticleFragment(
                articleId = effect.articleId,
                editionDate = fragment.pagesViewModel.editionDate,
                editionId = fragment.pagesViewModel.editionId,
                pageId = 0,
                showListContentMenu = true
            )

            is OpenWebView -> ArticleWebViewAction(
                url = effect.url,
                title = effect.title
            )

            is OpenCustomTab -> {
                // Without an attached activity the tab is not opened, and no error is raised.
                fragment.activity?.let { createFeatureFlow(fragment.pagesState.value).openCustomTab(it, effect.uri) }
                null
            }

            is OpenOverviewPagesEvent -> EpaperPagesOverviewAction(
                edition = fragment.pagesViewModel.editionDate,
                editionId = effect.editionId,
                definitionId = fragment.pagesViewModel.editionDefId
            )

            is OpenOverviewArticlesEvent -> OpenArticleListAction(
                edition = fragment.pagesViewModel.editionDate,
                articleId = effect.editionId,
                showListContentMenu = true
            )

            is OpenSearchEvent -> EpaperPagesSearchAction(
                editionId = effect.editionId,
                editionDate = fragment.pagesViewModel.editionDate,
            )
        }
        // A null action means the effect was already handled without navigating.
        action?.let {
            val navController = fragment.findNavController()
            // Single-top reuses the destination when it is already on top rather than stacking a
            // copy. State is neither saved nor restored.
            val navOptions = NavOptions.Builder().setEnterAnim(2130772019).setExitAnim(2130772020).setPopEnterAnim(2130772021).setPopExitAnim(2130772022).setLaunchSingleTop(true).setRestoreState(false).setPopUpTo(
                destinationId = -1,
                inclusive = false,
                saveState = false
            ).build()
            navController.navigateSafely(action, navOptions)
        }
    }
}
