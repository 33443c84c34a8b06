package app.epaper

/** Asks the e-paper edition screen to refresh. */
data object EpaperRefresh : EpaperEvent()
