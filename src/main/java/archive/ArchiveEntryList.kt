/*
 * Groups archive entries under a start date, with a custom string label for logging.
 */
package archive

import kotlinx.datetime.LocalDate

data class ArchiveEntryList(
    val startDate:LocalDate,
    val entries:ArrayList<ArchiveEntry>
) {
    override fun toString(): String {
        return "ArchivEntryList(startDate=$startDate, entries=$entries)"
    }
}
