/*
 * Reads the pages screen's arguments out of a Bundle into a typed value. fromBundle sets the class
 * loader first. It then requires editionId, editionDefId and a non-null editionDate, and throws
 * IllegalArgumentException when any of them is absent. A missing lastVisitedPage defaults to 0.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.time.LocalDate
import androidx.navigation.NavArgs

data class EpaperPagesFragmentArgs(
  val editionId: Long,
  val editionDefId: Int,
  val editionDate: LocalDate,
  val lastVisitedPage: Int,
) : NavArgs {
  override fun hashCode(): Int {
    var result = editionId.hashCode()
    // An Int's hash is the Int itself, so it is added directly. For example, an editionDefId of 7
    // adds 7 after the multiply by 31.
    result = 31 * result + editionDefId
    result = 31 * result + editionDate.hashCode()
    result = 31 * result + lastVisitedPage
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EpaperPagesFragmentArgs {
      // The class loader is set before any read, so a stored Serializable such as the date can be
      // deserialized with the app's classes.
      bundle.classLoader = EpaperPagesFragmentArgs::class.java.classLoader
      val __editionId : Long
      if (bundle.containsKey("editionId")) {
        __editionId = bundle.getLong("editionId")
      } else {
        throw IllegalArgumentException("Required argument \"editionId\" is missing and does not have an android:defaultValue")
      }
      val __editionDefId : Int
      if (bundle.containsKey("editionDefId")) {
        __editionDefId = bundle.getInt("editionDefId")
      } else {
        throw IllegalArgumentException("Required argument \"editionDefId\" is missing and does not have an android:defaultValue")
      }
      val __editionDate : LocalDate?
      if (bundle.containsKey("editionDate")) {
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
              Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          // The key can be present with a null value, so the cast is to LocalDate? and the check
          // below rejects null.
          __editionDate = bundle.get("editionDate") as LocalDate?
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__editionDate == null) {
          throw IllegalArgumentException("Argument \"editionDate\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editionDate\" is missing and does not have an android:defaultValue")
      }
      val __lastVisitedPage : Int
      if (bundle.containsKey("lastVisitedPage")) {
        __lastVisitedPage = bundle.getInt("lastVisitedPage")
      } else {
        // A missing lastVisitedPage is not an error; it falls back to 0.
        __lastVisitedPage = 0
      }
      return EpaperPagesFragmentArgs(__editionId, __editionDefId, __editionDate, __lastVisitedPage)
    }
  }
}
