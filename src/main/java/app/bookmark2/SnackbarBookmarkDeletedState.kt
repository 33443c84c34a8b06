package app.bookmark2

import app.article2.Article

/**
 * UI effect sent after a bookmark deletion, carrying the removed Article. Equality and hash depend
 * on that article alone, and toString prints it as SnackbarBookmarkDeleted(article=...).
 */
class SnackbarBookmarkDeletedState(
    val article: Article
) : BookmarkUiState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnackbarBookmarkDeletedState) return false

        if (article != other.article) return false

        return true
    }

    override fun hashCode(): Int {
        return article.hashCode()
    }

    override fun toString(): String {
        return "SnackbarBookmarkDeleted(article=" + article + ")"
    }
}
