package app.bookmark2

import com.google.android.gms.internal.measurement.H0_2

/**
 * Its toString text matches OpenArticleAction's, but equals still requires the same class and url.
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
        return H0_2.n(
            StringBuilder("OpenArticle(url="),
            url,
            ")"
        )
    }

}
