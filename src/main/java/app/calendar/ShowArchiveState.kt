/*
 * Calendar state that shows archive entries; unlike the other states, its minimum date is never
 * null.
 */
package app.calendar

import kotlinx.datetime.LocalDate
import app.archive.ChildList

data class ShowArchiveState(
    val archivEntries: ChildList,
    override val minDate: LocalDate,
    override val selectedDate: LocalDate,
) : CalendarState() {

    override fun toString(): String =
        "ShowArchive(archivEntries=$archivEntries, minDate=$minDate, selectedDate=$selectedDate)"
}
