package app.bookmark2


/**
 * Event requesting that a URL be opened. Equality and hash use the URL alone, so two events for
 * one URL compare equal.
 */
class OpenArticleEvent(
    val url: String
) : BookmarkEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenArticleEvent) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "OpenArticle(url=$url)"
    }

}
