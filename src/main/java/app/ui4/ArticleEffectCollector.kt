/*
 * Turns each ArticleEffect for an ArticleFragment into a UI action: navigation through the
 * fragment's NavController, launching a custom tab, or updating the fragment's menu provider.
 * handleEffect logs every effect with Timber, then branches on its type.
 */
package app.ui4

import androidx.navigation.fragment.findNavController
import app.links.customTabsIntent
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleFragment
import epaper.pages.OpenArticleListAction
import app.ui4.DtaAction as ArticleEffect
import app.ui4.OpenCustomTab as OpenExternalLink

internal class ArticleEffectCollector(
  private val fragment: ArticleFragment
) {

  fun handleEffect(effect: ArticleEffect) {
    timber.log.Timber.d("Handle effect $effect")
    // Internal links are rebuilt as content URIs by the fragment's deepLinks. External links are
    // skipped when the fragment has no activity.
    when (effect) {
      is OpenInternalLink ->
        fragment.findNavController().navigate(
          fragment.deepLinks.buildContentUri(
            effect.uri.toString(),
            null
          )
        )

      is OpenExternalLink -> fragment.activity?.let { activity ->
        customTabsIntent(fragment.featureConfig).launchUrl(activity, effect.uri)
      }

      is OpenArticleListEffect ->
        fragment.findNavController()
          .navigate(
            OpenArticleListAction(
              /* editionDate = */ fragment.args.editionDate,
              /* editionId = */ fragment.args.editionId,
              /* navigateDirectToArticle = */ false
            )
          )

      is FontSizeChangedEffect -> {
        // Without a menu provider nothing happens. Otherwise the amount is stored and the toggle
        // item, if any, is redrawn.
        fragment.menuProvider?.let { menuProvider ->
          menuProvider.darkMode = effect.amount
          menuProvider.toggleItem?.let { toggleItem ->
            menuProvider.updateMenuItem(toggleItem)
          }
        }
      }
    }
  }

}
