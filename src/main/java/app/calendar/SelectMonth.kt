/*
 * Event carrying a date used for choosing a calendar month.
 */
package app.calendar

import kotlinx.datetime.LocalDate

data class SelectMonth(val date: LocalDate) : CalendarEvent()
