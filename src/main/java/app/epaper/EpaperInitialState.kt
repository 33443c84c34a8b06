package app.epaper

/** The e-paper screen's state before an edition definition is read: none selected. */
val EpaperInitialState = EpaperUiState(selectedEpaperEditionDef = null)
