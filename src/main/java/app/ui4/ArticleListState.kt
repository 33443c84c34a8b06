package app.ui4

import fontsize.FontSizeModel
import kotlinx.collections.immutable.ImmutableList
import app.core4.UiState

/**
 * Sealed, so a when over view states must cover every subclass.
 */
sealed class ArticleListViewState : UiState

data class Success(
  val articles: ImmutableList<Article2>,
  val initialPage: Int,
  val activeArticle: Article2,
  val isFontSizeSettingOpen: Boolean,
  val fontSizeModel: FontSizeModel
) : ArticleListViewState()

/** The article screen's state, as ArticlesViewModel names it. */
typealias ArticleScreenState = ArticleListViewState

/** The loaded article list (articles, active article, font size), as the view model names it. */
typealias ArticleListState = Success

/** The article screen before its articles have been loaded. */
object InitialArticleState : ArticleListViewState()
