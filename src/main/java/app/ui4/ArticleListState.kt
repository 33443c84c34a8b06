package app.ui4

import fontsize.FontSizeModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Sealed, so a when over view states must cover every subclass.
 */
sealed class ArticleListViewState

data class Success(
  val articles: ImmutableList<Article2>,
  val initialPage: Int,
  val activeArticle: Article2,
  val isFontSizeSettingOpen: Boolean,
  val fontSizeModel: FontSizeModel
) : ArticleListViewState()
