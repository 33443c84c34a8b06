/*
 * Navigation directions to the pages search dialog, built from an edition id and an edition date.
 * Its arguments bundle stores the id with putLong and the date as a serializable value, paired
 * with the search dialog's action id, and two actions are equal when both values match.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.LocalDate
import de.dorvonor.oneplatform.R

public class EpaperPagesSearchAction(
    public val editionId: Long,
    public val editionDate: LocalDate,
) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
        get() {
            val `__outBundle` = Bundle()
            `__outBundle`.putLong("editionId", this.`editionId`)
            // LocalDate is Serializable and not Parcelable, so the second branch runs; the
            // exception is only for types that fit neither.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                `__outBundle`.putParcelable("editionDate", this.`editionDate` as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                `__outBundle`.putSerializable("editionDate", this.`editionDate` as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return `__outBundle`
        }

    public override val actionId: Int
        get() = R.id.action_to_epaperPagesSearchDialogFragment

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as EpaperPagesSearchAction
        if (this.`editionId` != other.editionId) return false
        if (this.`editionDate` != other.editionDate) return false
        return true
    }

    /**
     * Starts from the id's hash, matching the order in equals; a Long hash folds its high and low
     * 32 bits together, so editionId 5 hashes to 5.
     */
    public override fun hashCode(): Int {
        var result = `editionId`.hashCode()
        result = 31 * result + (`editionDate`.hashCode())
        return result
    }

    public override fun toString(): String = "ActionToEpaperPagesSearchDialogFragment(editionId=$editionId, editionDate=$editionDate)"
}
