/*
 * Holds the four arguments for moving to the e-paper pages screen as NavDirections. actionId names
 * the navigation action, and arguments packs the values into a new Bundle under fixed keys. The
 * date is stored as a Parcelable or a Serializable, depending on which interface
 * java.time.LocalDate implements.
 */
package app.epaper

import de.dorvonor.oneplatform.R

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.LocalDate

data class EpaperPagesArgs(
    val editionId: Long,
    val editionDefId: Int,
    val editionDate: LocalDate,
    val lastVisitedPage: Int
) : NavDirections {
    override val actionId: Int get() = R.id.action_to_epaper_pages_fragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("editionId", editionId)
            putInt("editionDefId", editionDefId)
            val dateClass = LocalDate::class.java
            // java.time.LocalDate implements Serializable but not Parcelable, so the Serializable
            // branch is the one taken; the exception is only for a type that implements neither.
            if (Parcelable::class.java.isAssignableFrom(dateClass)) {
                putParcelable("editionDate", editionDate as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(dateClass)) {
                    throw UnsupportedOperationException("${dateClass.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                putSerializable("editionDate", editionDate as Serializable)
            }
            putInt("lastVisitedPage", lastVisitedPage)
        }

    /**
     * The text uses the action's name rather than the class name.
     */
    override fun toString(): String =
        "ActionToEpaperPagesFragment(editionId=$editionId, editionDefId=$editionDefId, editionDate=$editionDate, lastVisitedPage=$lastVisitedPage)"
}
