package app.factories

import app.article.ArticleBookmarkState

/**
 * Builds the article screen's effect of [kind] for BaseStateViewModel.setState: kind 2 reports the
 * active article's bookmark state after the toggle, the opposite of [wasBookmarked].
 */
class BookmarkStateUpdate(private val kind: Int, private val wasBookmarked: Boolean) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> ArticleBookmarkState(!wasBookmarked)
        else -> throw IllegalArgumentException("Unknown effect kind $kind")
    }
}
