/*
 * Immutable record of one archived item: section, date, title and optional image.
 */
package archive

import kotlinx.datetime.LocalDate

data class ArchiveEntry(
    val section:String,
    val date:LocalDate,
    val title: String,
    val image: String?
)
