/*
 * Navigation directions to the pages overview dialog, carrying the edition date, edition id and
 * edition definition id. The arguments getter writes them to a bundle under the keys editionDate,
 * editionId and editionDefId, and equals and hashCode treat two actions as equal when all three
 * values match.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.LocalDate
import de.dorvonor.oneplatform.R

public class EpaperPagesOverviewAction(
    public val editionDate: LocalDate,
    public val editionId: Long,
    public val editionDefId: Int,
) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
        get() {
            val `__outBundle` = Bundle()
            // LocalDate is Serializable but not Parcelable, so the date goes in through
            // putSerializable and the throwing branch is not reached.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                `__outBundle`.putParcelable("editionDate", this.`editionDate` as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                `__outBundle`.putSerializable("editionDate", this.`editionDate` as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            `__outBundle`.putLong("editionId", this.`editionId`)
            `__outBundle`.putInt("editionDefId", this.`editionDefId`)
            return `__outBundle`
        }

    public override val actionId: Int
        get() = R.id.action_to_epaperPagesOverviewDialogFragment

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as EpaperPagesOverviewAction
        if (this.`editionDate` != other.editionDate) return false
        if (this.`editionId` != other.editionId) return false
        if (this.`editionDefId` != other.editionDefId) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = `editionDate`.hashCode()
        result = 31 * result + (`editionId`.hashCode())
        // The Int id is added as is, since an Int's hash is its own value; for example
        // editionDefId 7 adds 7 to 31 times the previous result.
        result = 31 * result + (`editionDefId`)
        return result
    }

    public override fun toString(): String = "ActionToEpaperPagesOverviewDialogFragment(editionDate=$editionDate, editionId=$editionId, editionDefId=$editionDefId)"
}
