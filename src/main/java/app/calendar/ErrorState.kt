/*
 * Calendar state for a failure, which keeps the current date bounds and the current selection.
 */
package app.calendar

import kotlinx.datetime.LocalDate

data class ErrorState(
    override val minDate: LocalDate?,
    override val selectedDate: LocalDate,
) : CalendarState() {

    override fun toString(): String = "Error(minDate=$minDate, selectedDate=$selectedDate)"
}
