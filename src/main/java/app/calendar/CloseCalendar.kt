package app.calendar

/**
 * Closes the archive calendar without picking a date.
 */
data object CloseCalendar : CalendarEvent()
