package de.dorvonor.oneplatform.features.epaper.ui

import app.epaper.EpaperRefresh
import app.epaper.EpaperViewModel

/** Asks the edition grid's view model to refresh the screen (EpaperRefresh). */
fun EpaperViewModel.refresh() {
    onEvent(EpaperRefresh)
}
