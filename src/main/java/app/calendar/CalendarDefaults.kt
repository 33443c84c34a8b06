package app.calendar

/**
 * The archive calendar's one effect (EpaperPagesViewModel, IndexedProvider(14)): the sheet is to
 * close, after a day was picked or when the user closes it.
 */
data object CalendarDefaults
