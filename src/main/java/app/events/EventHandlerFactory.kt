package app.events

import app.ui4.Article2
import app.article.ArticleBookmarkState

/**
 * Builds the article screen's effect of [kind] for BaseStateViewModel.setState: kind 3 reports the
 * bookmark state of the article [argument] that has just become active.
 */
class EventHandlerFactory(private val kind: Int, private val argument: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> ArticleBookmarkState((argument as Article2).isBookmarked)
        else -> throw IllegalArgumentException("Unknown effect kind $kind")
    }
}
