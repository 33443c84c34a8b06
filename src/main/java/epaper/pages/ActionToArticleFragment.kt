/*
 * Describes the navigation to the article screen. actionId names the navigation action. arguments
 * packs the article, edition and page ids, the edition date and the menu flag into a Bundle under
 * fixed keys.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.time.LocalDate
import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.R

data class ActionToArticleFragment(
  val articleId: Long,
  val editionDate: LocalDate,
  val editionId: Long,
  val pageId: Long,
  val showListContentMenu: Boolean,
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_to_article_fragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putLong("articleId", this.articleId)
      result.putLong("editionId", this.editionId)
      result.putLong("pageId", this.pageId)
      // java.time.LocalDate implements Serializable but not Parcelable, so the date is stored with
      // putSerializable. The else branch throws only for a type that is neither.
      if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putParcelable("editionDate",
                this.editionDate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          result.putSerializable("editionDate",
                this.editionDate as Serializable)
      } else {
        throw UnsupportedOperationException(LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
      }

      result.putBoolean("showListContentMenu", this.showListContentMenu)
      return result
    }

  /**
   * Folds the five properties in declaration order, multiplying by 31 at each step, so equal
   * directions give equal hashes.
   */
  override fun hashCode(): Int {
    var result = articleId.hashCode()
    result = 31 * result + editionDate.hashCode()
    result = 31 * result + editionId.hashCode()
    result = 31 * result + pageId.hashCode()
    result = 31 * result + showListContentMenu.hashCode()
    return result
  }
}
