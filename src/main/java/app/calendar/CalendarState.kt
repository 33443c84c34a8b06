/*
 * Base for the calendar screen states; every state carries a selected date and an optional minimum
 * date.
 */
package app.calendar

import kotlinx.datetime.LocalDate

sealed class CalendarState {
    abstract val minDate: LocalDate?
    abstract val selectedDate: LocalDate
}
