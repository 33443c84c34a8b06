package app.state

import app.ui4.ArticleListViewState

/**
 * A state reducer of the article screen for BaseStateViewModel.reduceState: kind 15 replaces the
 * list state by [newState] (the same list with another active article).
 */
class ArticleUpdater(private val kind: Int, private val newState: ArticleListViewState) :
    (ArticleListViewState) -> ArticleListViewState {
    override fun invoke(current: ArticleListViewState): ArticleListViewState = when (kind) {
        15 -> newState
        else -> throw IllegalArgumentException("Unknown reducer kind $kind")
    }
}
