/*
 * Carries one edition's display data: publication date, cover images, download state and last
 * visible page.
 */
package app.content

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Localized representation of an edition
 *
 * @see EditionDef
 */
data class EPaperEdition(
    val id: Long,
    val defId: Int,
    val publicationDate: LocalDate,
    val thumbnailImage: String?,
    val coverImage: String?,
    val coverImageRatio: Float?,
    val coverImageUpdateTimestamp: LocalDateTime?,
    val isDownloaded: Boolean,
    val lastVisiblePage: Int,
) {
    /**
     * A new cover update timestamp yields a new key; a null timestamp renders as "null", e.g.
     * "7-null-cover".
     */
    val coverCacheKey: String
        get() = "$id-$coverImageUpdateTimestamp-cover"
}
