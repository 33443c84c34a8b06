/*
 * Holds the arguments of the article list dialog, namely edition date, edition id and whether to
 * go straight to an article, and rebuilds them from a bundle. fromBundle requires all three keys
 * and rejects a null date, so a bundle with fewer keys fails at once instead of yielding defaults.
 * Equality and hashing compare the three values.
 */
package epaper.pages

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.time.LocalDate

public class EpaperPagesOverviewArticleListArgs(
    public val editionDate: LocalDate,
    public val editionId: Long,
    public val navigateDirectToArticle: Boolean,
) : NavArgs {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as EpaperPagesOverviewArticleListArgs
        if (this.`editionDate` != other.editionDate) return false
        if (this.`editionId` != other.editionId) return false
        if (this.`navigateDirectToArticle` != other.navigateDirectToArticle) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = `editionDate`.hashCode()
        result = 31 * result + (`editionId`.hashCode())
        result = 31 * result + (`navigateDirectToArticle`.hashCode())
        return result
    }

    public override fun toString(): String = "EpaperPagesOverviewArticleListDialogFragmentArgs(editionDate=$editionDate, editionId=$editionId, navigateDirectToArticle=$navigateDirectToArticle)"

    public companion object {
        /**
         * @param bundle containing arguments
         * @return Object of type EpaperPagesOverviewArticleListArgs
         * @throws IllegalArgumentException if required argument is missing
         * @throws UnsupportedOperationException if Parcelable or Serializable objects of type Class cannot
         * be received.
         */
        @JvmStatic
        @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
        public fun fromBundle(bundle: Bundle): EpaperPagesOverviewArticleListArgs {
            // Sets the class loader the bundle uses when it unparcels its values, before the first
            // read of the date.
            bundle.classLoader = EpaperPagesOverviewArticleListArgs::class.java.classLoader
            val __editionDate : LocalDate?
            if (bundle.containsKey("editionDate")) {
                // The check passes because LocalDate is Serializable, so the value is read with
                // the deprecated untyped get and cast, which the DEPRECATION suppression covers.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    __editionDate =
                            bundle.get("editionDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists but maps to null still fails, because the date property is
                // non-null.
                if(__editionDate == null) {
                    throw IllegalArgumentException("Argument \"editionDate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editionDate\" is missing and does not have an android:defaultValue")
            }
            val __editionId : Long
            // containsKey comes first because getLong returns 0 for a missing key, which would
            // hide a missing argument.
            if (bundle.containsKey("editionId")) {
                __editionId = bundle.getLong("editionId")
            } else {
                throw IllegalArgumentException("Required argument \"editionId\" is missing and does not have an android:defaultValue")
            }
            val __navigateDirectToArticle : Boolean
            // Likewise getBoolean would return false when the key is absent, so absence is treated
            // as an error instead.
            if (bundle.containsKey("navigateDirectToArticle")) {
                __navigateDirectToArticle = bundle.getBoolean("navigateDirectToArticle")
            } else {
                throw IllegalArgumentException("Required argument \"navigateDirectToArticle\" is missing and does not have an android:defaultValue")
            }
            // Past the checks, __editionDate is smart-cast to a non-null LocalDate.
            return EpaperPagesOverviewArticleListArgs(__editionDate, __editionId,
                    __navigateDirectToArticle)
        }
    }
}
