package app.calendar

/**
 * CalendarFragment's view model: the archive calendar's state holder is declared as
 * EpaperPagesViewModel in this package (CalendarState/CalendarEvent, SelectMonth, SelectDate).
 */
typealias CalendarViewModel = EpaperPagesViewModel
