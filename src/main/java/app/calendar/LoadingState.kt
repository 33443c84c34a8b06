/*
 * Calendar state while data loads, which keeps the current date bounds and the current selection.
 */
package app.calendar

import kotlinx.datetime.LocalDate

data class LoadingState(
    override val minDate: LocalDate?,
    override val selectedDate: LocalDate,
) : CalendarState() {

    override fun toString(): String = "Loading(minDate=$minDate, selectedDate=$selectedDate)"
}
