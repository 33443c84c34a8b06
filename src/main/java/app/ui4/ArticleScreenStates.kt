package app.ui4

/** The article screen's state, as ArticlesViewModel names it. */
typealias ArticleScreenState = ArticleListViewState

/** The loaded article list (articles, active article, font size), as the view model names it. */
typealias ArticleListState = Success

/** The article screen before its articles have been loaded. */
object InitialArticleState : ArticleListViewState()
