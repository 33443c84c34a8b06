/*
 * Bookmark event that carries one Article to save. Equality and hash depend only on that article,
 * and toString prints it as AddArticle(article=...).
 */
package app.bookmark2

import app.article2.Article

class AddArticleEvent(
    val article: Article
) : BookmarkEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddArticleEvent) return false

        if (article != other.article) return false

        return true
    }

    override fun hashCode(): Int {
        return article.hashCode()
    }

    override fun toString(): String {
        return "AddArticle(article=" + article + ")"
    }
}
