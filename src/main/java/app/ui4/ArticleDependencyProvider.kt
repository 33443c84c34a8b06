/*
 * Supplies a value on demand for an ArticleFragment: kind 0 fetches DeepLinks and kind 1 a
 * FeatureConfig through Koin's fragment get, and any other kind returns the fragment itself.
 */
package app.ui4

import app.core3.DeepLinks
import app.browser.CustomTabsManager as FeatureConfig
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleFragment
import org.koin.android.ext.android.get

// kind selects which value this provider yields.
internal class ArticleDependencyProvider(
  private val fragment: ArticleFragment,
  private val kind: Int
) : () -> Any {

  override fun invoke(): Any = when (kind) {
    0 -> fragment.get<DeepLinks>()
    1 -> fragment.get<FeatureConfig>()
    else -> fragment
  }

}
