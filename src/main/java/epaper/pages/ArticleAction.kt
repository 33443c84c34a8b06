/*
 * Describes a navigation to the article screen. It holds the article, page and edition ids, the
 * edition date and a menu flag, and writes them into the argument bundle under fixed keys, next to
 * the destination's action id. Equality and hashing cover all five values, so two actions built
 * from the same values compare and hash alike.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.LocalDate
import de.dorvonor.oneplatform.R

public class ArticleAction(
    public val articleId: Long,
    public val editionDate: LocalDate,
    public val editionId: Long,
    public val pageId: Long,
    public val showListContentMenu: Boolean,
) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
        get() {
            val `__outBundle` = Bundle()
            `__outBundle`.putLong("articleId", this.`articleId`)
            `__outBundle`.putLong("editionId", this.`editionId`)
            `__outBundle`.putLong("pageId", this.`pageId`)
            // java.time.LocalDate implements Serializable but not Parcelable, so the date goes in
            // through putSerializable and the throwing branch is not reached for this type.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                `__outBundle`.putParcelable("editionDate", this.`editionDate` as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                `__outBundle`.putSerializable("editionDate", this.`editionDate` as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            `__outBundle`.putBoolean("showListContentMenu", this.`showListContentMenu`)
            return `__outBundle`
        }

    public override val actionId: Int
        get() = R.id.action_to_articleFragment

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as ArticleAction
        if (this.`articleId` != other.articleId) return false
        if (this.`editionDate` != other.editionDate) return false
        if (this.`editionId` != other.editionId) return false
        if (this.`pageId` != other.pageId) return false
        if (this.`showListContentMenu` != other.showListContentMenu) return false
        return true
    }

    /**
     * Fields are folded in declaration order with multiplier 31, the same five fields equals
     * compares, so equal actions always give equal hashes; Int overflow simply wraps.
     */
    public override fun hashCode(): Int {
        var result = `articleId`.hashCode()
        result = 31 * result + (`editionDate`.hashCode())
        result = 31 * result + (`editionId`.hashCode())
        result = 31 * result + (`pageId`.hashCode())
        result = 31 * result + (`showListContentMenu`.hashCode())
        return result
    }

    public override fun toString(): String = "ActionToArticleFragment(articleId=$articleId, editionDate=$editionDate, editionId=$editionId, pageId=$pageId, showListContentMenu=$showListContentMenu)"
}
