/*
 * Carries ArticleWebViewFragment's title and url between a Bundle and a typed object. fromBundle
 * needs both keys with non-null strings and throws IllegalArgumentException otherwise.
 */
package article

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of ArticleWebViewFragment: the web article's [title] and [url], as
 * epaper.pages.ArticleWebViewAction puts them into the bundle ("title", "url").
 */
public data class ArticleWebViewFragmentArgs(
    public val title: String,
    public val url: String,
) : NavArgs {
    /**
     * These keys must match the ones fromBundle reads, or a round trip through the bundle would
     * fail.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("url", this.url)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ArticleWebViewFragmentArgs {
            bundle.setClassLoader(ArticleWebViewFragmentArgs::class.java.classLoader)
            // containsKey tells a missing key apart from one stored as null, so each case gets its
            // own message; in either case no object is built.
            val title = if (bundle.containsKey("title")) {
                bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val url = if (bundle.containsKey("url")) {
                bundle.getString("url")
                    ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // This is reached only when both strings were present and non-null.
            return ArticleWebViewFragmentArgs(title, url)
        }
    }
}
