/*
 * View state for a signed-in user, holding a display name and the bookmarked articles, with
 * equality and hash combining both fields.
 */
package app.bookmark2

import app.article2.Article

class LoggedInState(
    val name: String,
    val articles: List<Article>
) : BookmarkViewState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggedInState) return false

        if (name != other.name) return false

        if (articles != other.articles) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // For example, a name hash of 2 and an articles hash of 5 give 31*2+5 = 67.
        result = 31 * result + articles.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoggedIn(name=" + name + ", articles=" + articles + ")"
    }

}
