/*
 * Renders one pager page as an asset preview of the article at that index. The preview fills the
 * page with horizontal padding and takes pageTopInset as its page margin.
 */
package app.ui4

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.edition.entity.EditionArticleAssetEntity
import app.ui.helpers.UiHelpers
import kotlinx.collections.immutable.ImmutableList

internal class ArticlePagerContent(
  private val articles: ImmutableList<EditionArticleAssetEntity>,
  private val pageTopInset: Float,
  private val horizontalPadding: Float
) {

  @Composable
  fun PagerScope.renderPage(page: Int) {
    // page must be a valid index into articles, otherwise the list lookup throws.
    UiHelpers.renderAssetPreview(
      article = articles[page],
      modifier = Modifier.fillMaxSize().padding(horizontal = horizontalPadding),
      pageMargin = pageTopInset
    )
  }

}
