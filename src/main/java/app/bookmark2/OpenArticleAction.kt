package app.bookmark2


/**
 * One-off UI effect telling the screen to open a URL. Equality follows the URL only, and toString
 * prints the same text as OpenArticleEvent.
 */
class OpenArticleAction(
    val url: String
) : BookmarkUiState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenArticleAction) return false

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
