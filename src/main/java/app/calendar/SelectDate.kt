/*
 * Event asking the calendar to select the given date.
 */
package app.calendar

import kotlinx.datetime.LocalDate

data class SelectDate(val date: LocalDate) : CalendarEvent()
