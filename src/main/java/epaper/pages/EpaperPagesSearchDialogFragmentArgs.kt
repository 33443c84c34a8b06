/*
 * Reads the search dialog's two required arguments, edition id and edition date, back out of a
 * navigation Bundle. fromBundle checks each key in turn and throws IllegalArgumentException when a
 * key is missing or the date is null. Equality and hashing cover both values.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.time.LocalDate

class EpaperPagesSearchDialogFragmentArgs(
    public val editionId: Long,
    public val editionDate: LocalDate,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EpaperPagesSearchDialogFragmentArgs {
      // The class loader is set before any value is read, so the stored date can be rebuilt with
      // this app's classes.
      bundle.classLoader = EpaperPagesSearchDialogFragmentArgs::class.java.classLoader
      val _editionId : Long
      if (bundle.containsKey("editionId")) {
        _editionId = bundle.getLong("editionId")
      } else {
        throw IllegalArgumentException("Required argument \"editionId\" is missing and does not have an android:defaultValue")
      }
      val _editionDate : LocalDate?
      if (bundle.containsKey("editionDate")) {
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
            Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
          // Whatever is stored under editionDate is cast back to LocalDate. A value of another
          // type fails here with a ClassCastException.
          _editionDate = bundle.get("editionDate") as LocalDate?
        } else {
          throw UnsupportedOperationException(LocalDate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (_editionDate == null) {
          throw IllegalArgumentException("Argument \"editionDate\" is marked as non-null but was passed a null value.")
        }
      } else {
        // For example, a Bundle that holds only editionId passes the first check and then throws
        // here.
        throw IllegalArgumentException("Required argument \"editionDate\" is missing and does not have an android:defaultValue")
      }
      return EpaperPagesSearchDialogFragmentArgs(_editionId, _editionDate)
    }
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EpaperPagesSearchDialogFragmentArgs) return false
    if (editionId != other.editionId) return false
    if (editionDate != other.editionDate) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = editionId.hashCode()
    result = 31 * result + editionDate.hashCode()
    return result
  }

  public override fun toString(): String =
      "EpaperPagesSearchDialogFragmentArgs(editionId=$editionId, editionDate=$editionDate)"
}
