package app.article

import app.ui4.DtaAction

/** The article screen's effect that the active article is (or is not) bookmarked now. */
data class ArticleBookmarkState(val isBookmarked: Boolean) : DtaAction()
