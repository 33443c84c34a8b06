/*
 * Bookmark event asking to delete one Article. Equality and hash follow the article alone, and
 * toString prints it as DeleteArticle(article=...).
 */
package app.bookmark2

import app.article2.Article

class DeleteArticleEvent(
    val article: Article
) : BookmarkEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteArticleEvent) return false

        if (article != other.article) return false

        return true
    }

    override fun hashCode(): Int {
        return article.hashCode()
    }

    override fun toString(): String {
        return "DeleteArticle(article=" + article + ")"
    }
}
