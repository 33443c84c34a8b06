/*
 * Turns one overview event from the pages screen into navigation. handle maps the event to a
 * NavDirections action. Where the event lacks the edition date, edition id or definition id, these
 * come from the fragment's pages view model. Custom tabs and events with no target yield null, and
 * only a non-null action is navigated, using fixed animations and a single-top launch.
 */
package epaper.pages

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import app.links.customTabsIntent as createFeatureFlow
import timber.log.Timber
import navigation.navigateSafely

class EffectHandler(val effect: OverviewEvent, val fragment: EpaperPagesFragment) {

    fun handle() {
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
                // The custom tab is launched directly, with its intent built from the current
                // pages state, and the branch returns null so no navigation follows. If the
                // fragment has no activity, no tab is shown.
                fragment.activity?.let { createFeatureFlow(fragment.pagesState.value).launchUrl(it, effect.uri) }
                null
            }

            is OpenOverviewPagesEvent -> EpaperPagesOverviewAction(
                editionDate = fragment.pagesViewModel.editionDate,
                editionId = effect.editionId,
                editionDefId = fragment.pagesViewModel.editionDefId
            )

            is OpenOverviewArticlesEvent -> OpenArticleListAction(
                /* editionDate = */ fragment.pagesViewModel.editionDate,
                /* editionId = */ effect.editionId,
                /* navigateDirectToArticle = */ true
            )

            is OpenSearchEvent -> EpaperPagesSearchAction(
                editionId = effect.editionId,
                editionDate = fragment.pagesViewModel.editionDate,
            )

            // Other overview events lead nowhere from the pages screen.
            else -> null
        }
        action?.let {
            val navController = fragment.findNavController()
            // Single-top launch keeps a repeated event from stacking a second copy of a
            // destination that is already on top.
            val navOptions = NavOptions.Builder().setEnterAnim(R.anim.nav_default_enter_anim).setExitAnim(R.anim.nav_default_exit_anim).setPopEnterAnim(R.anim.nav_default_pop_enter_anim).setPopExitAnim(R.anim.nav_default_pop_exit_anim).setLaunchSingleTop(true).setRestoreState(false).setPopUpTo(
                destinationId = -1,
                inclusive = false,
                saveState = false
            ).build()
            navController.navigateSafely(action, navOptions)
        }
    }
}
