/*
 * Navigation directions to the article web view, carrying a title and a URL that become string
 * arguments under "title" and "url"; equality and hashing use both strings.
 */
package epaper.pages

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.R

public class ArticleWebViewAction(
    title: String,
    url: String,
) : NavDirections {
    public val title: String

    public val url: String

    /**
     * The constructor parameters are copied unchanged into the read-only properties.
     */
    init {
        var `_title` = title
        var `_url` = url
        this.`title` = `_title`
        this.`url` = `_url`
    }

    public override val arguments: Bundle
        get() {
            val `__outBundle` = Bundle()
            `__outBundle`.putString("title", `title`)
            `__outBundle`.putString("url", `url`)
            return `__outBundle`
        }

    public override val actionId: Int
        get() = R.id.action_to_articleWebViewFragment

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as ArticleWebViewAction
        if (`title` != other.title) return false
        if (`url` != other.url) return false
        return true
    }

    /**
     * The result is 31 times the title's hash plus the URL's hash, for example 31 * 2 + 5 = 67
     * when those hashes are 2 and 5.
     */
    public override fun hashCode(): Int {
        var result = `title`.hashCode()
        result = 31 * result + (`url`.hashCode())
        return result
    }

    public override fun toString(): String = "ActionToArticleWebViewFragment(title=$title, url=$url)"
}
