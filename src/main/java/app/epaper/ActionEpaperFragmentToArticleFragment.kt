package app.epaper

import de.dorvonor.oneplatform.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.LocalDate

/**
 * Diese Datenklasse repräsentiert die Argumente für den Action-Aufruf.
 * Alle Felder sind public im Constructor.
 */
data class ActionEpaperFragmentToArticleFragment(
    val articleId: Long,
    val editionDate: LocalDate,
    val editionId: Long,
    val pageId: Long,
    val showListContentMenu: Boolean,
) : NavDirections {
    /**
     * Konvertierung der Argumente in ein Bundle.
     */
    override val arguments: Bundle
        get() =
            Bundle().apply {
                // Primitive Typen mit long/int/boolean Methoden einfügen

                putLong("articleId", articleId)
                // The Bundle keys must match the argument names the destination reads. Renaming a
                // property does not rename its key.
                putLong("editionId", editionId)
                putLong("pageId", pageId.toLong())

                // Komplexe Typen müssen Parcelable oder Serializable sein
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    putParcelable("editionDate", editionDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    putSerializable("editionDate", editionDate as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        LocalDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                putBoolean("showListContentMenu", showListContentMenu)
            }

    /**
     * Die Action-ID dieser Navigation.
     */
    override val actionId: Int
        get() = R.id.action_epaperFragment_to_articleFragment

    // equals/hashCode/copy/toString sind durch 'data class' bereitgestellt
}
