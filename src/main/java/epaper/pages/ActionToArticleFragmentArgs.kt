/*
 * A navigation action to the article screen that carries the article, edition and page ids, the
 * edition date and a flag for the list-content menu. The arguments property packs these into a
 * Bundle under the keys the receiving screen reads. Equality and hashing cover all five fields, so
 * two actions built from the same values compare equal.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.LocalDate
import de.dorvonor.oneplatform.R

class ActionToArticleFragment(
    val articleId: Long,
    val editionDate: LocalDate,
    val editionId: Long,
    val pageId: Long,
    val showListContentMenu: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_to_article

    /**
     * The Bundle is built anew on every access, so each caller gets its own copy to change.
     */
    override val arguments: Bundle
        get() =
        Bundle().also {
            it.putLong("articleId", articleId)
            it.putLong("editionId", editionId)
            it.putLong("pageId", pageId)
            // java.time.LocalDate implements Serializable but not Parcelable, so the date is
            // stored through putSerializable under the key editionDate.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                it.putParcelable("editionDate", editionDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                it.putSerializable("editionDate", editionDate)
            } else {
                throw UnsupportedOperationException("${LocalDate::class.java.name} must implement Parcelable " + "or Serializable or must be an Enum.")
            }
            it.putBoolean("showListContentMenu", showListContentMenu)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToArticleFragment) return false
        if (articleId != other.articleId) return false
        if (editionDate != other.editionDate) return false
        if (editionId != other.editionId) return false
        if (pageId != other.pageId) return false
        return showListContentMenu == other.showListContentMenu
    }

    override fun hashCode(): Int {
        // Folds the fields in constructor order with the factor 31, over the same fields equals
        // compares, so equal actions hash alike.
        var result = articleId.hashCode()
        result = 31 * result + editionDate.hashCode()
        result = 31 * result + editionId.hashCode()
        result = 31 * result + pageId.hashCode()
        result = 31 * result + showListContentMenu.hashCode()
        return result
    }

    override fun toString(): String = "ActionToArticleFragment(articleId=${articleId}, editionDate=${editionDate}, " + "editionId=${editionId}, pageId=${pageId}, showListContentMenu=$showListContentMenu)"
}

/**
 * The pages screen's navigation to an article: the same action as ActionToArticleFragment
 * (article, edition date, edition, page, list-content menu flag).
 */
typealias PagesActionToArticleFragment = ActionToArticleFragment
