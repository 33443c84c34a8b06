/*
 * Holds the article fragment's navigation arguments and rebuilds them from a Bundle. fromBundle
 * reads each key in turn: articleId and editionDate are required, while editionId, pageId and
 * showListContentMenu fall back to the constructor's defaults when their keys are absent.
 */
package app.ui4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.time.LocalDate

public data class ArticleFragmentArgs(
  public val articleId: Long,
  public val editionDate: LocalDate,
  public val editionId: Long = 0,
  public val pageId: Long = 0,
  public val showListContentMenu: Boolean = true,
) : NavArgs {
  public override fun toString(): String = buildString {
    append("ArticleFragmentArgs")
    append("(")
    append("articleId=")
    append(articleId)
    append(", ")
    append("editionDate=")
    append(editionDate)
    append(", ")
    append("editionId=")
    append(editionId)
    append(", ")
    append("pageId=")
    append(pageId)
    append(", ")
    append("showListContentMenu=")
    append(showListContentMenu)
    append(")")
  }

  public companion object {
    @Suppress("DEPRECATION")
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ArticleFragmentArgs {
      // Sets the Bundle's class loader before any value is read, so serialized values such as
      // editionDate are resolved with this class's loader.
      bundle.setClassLoader(ArticleFragmentArgs::class.java.classLoader)
      val __articleId : Long
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getLong("articleId")
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      val __editionId : Long
      // Absent ids become 0, matching the constructor defaults. For example, a Bundle with only
      // articleId and editionDate yields editionId = 0 and pageId = 0.
      if (bundle.containsKey("editionId")) {
        __editionId = bundle.getLong("editionId")
      } else {
        __editionId = 0
      }
      val __pageId : Long
      if (bundle.containsKey("pageId")) {
        __pageId = bundle.getLong("pageId")
      } else {
        __pageId = 0
      }
      val __editionDate : LocalDate?
      if (bundle.containsKey("editionDate")) {
        // LocalDate implements Serializable, so this check passes and the untyped get is cast back
        // to LocalDate.
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
            Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          __editionDate = bundle.get("editionDate") as LocalDate?
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected just as a missing key is, which keeps editionDate
        // non-null.
        if (__editionDate == null) {
          throw IllegalArgumentException("Argument \"editionDate\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editionDate\" is missing and does not have an android:defaultValue")
      }
      val __showListContentMenu : Boolean
      if (bundle.containsKey("showListContentMenu")) {
        __showListContentMenu = bundle.getBoolean("showListContentMenu")
      } else {
        // When showListContentMenu is missing, the menu is shown by default.
        __showListContentMenu = true
      }
      return ArticleFragmentArgs(
        articleId = __articleId,
        editionDate = __editionDate,
        editionId = __editionId,
        pageId = __pageId,
        showListContentMenu = __showListContentMenu,
      )
    }
  }
}
