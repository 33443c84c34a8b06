/*
 * Holds the three navigation arguments of the pages overview dialog and rebuilds them from a
 * Bundle. fromBundle reads editionDate, editionId and editionDefId in that order and throws
 * IllegalArgumentException at the first missing key, so all three are required and none has a
 * default.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.time.LocalDate

data class EpaperPagesOverviewDialogFragmentArgs(
    val editionDate: LocalDate,
    val editionId: Long,
    val editionDefId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpaperPagesOverviewDialogFragmentArgs {
            // The class loader is set before any read so stored values are unmarshalled with this
            // class's loader.
            bundle.classLoader = EpaperPagesOverviewDialogFragmentArgs::class.java.classLoader
            val __editionDate: LocalDate?
            if (bundle.containsKey("editionDate")) {
                // LocalDate implements Serializable, so this check passes and the
                // UnsupportedOperationException branch is not reached.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) || Serializable::class.java.isAssignableFrom(
                        LocalDate::class.java
                    )
                ) {
                    __editionDate = bundle["editionDate"] as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected as well, since editionDate is
                // non-null.
                if (__editionDate == null) {
                    throw IllegalArgumentException("Argument \"editionDate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editionDate\" is missing and does not have an android:defaultValue")
            }
            val __editionId: Long
            if (bundle.containsKey("editionId")) {
                // getLong and getInt return 0 when the stored value has another type, so only a
                // missing key is caught here.
                __editionId = bundle.getLong("editionId")
            } else {
                throw IllegalArgumentException("Required argument \"editionId\" is missing and does not have an android:defaultValue")
            }
            val __editionDefId: Int
            if (bundle.containsKey("editionDefId")) {
                __editionDefId = bundle.getInt("editionDefId")
            } else {
                throw IllegalArgumentException("Required argument \"editionDefId\" is missing and does not have an android:defaultValue")
            }
            return EpaperPagesOverviewDialogFragmentArgs(__editionDate, __editionId, __editionDefId)
        }
    }
}
