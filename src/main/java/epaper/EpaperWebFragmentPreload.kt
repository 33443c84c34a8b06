/*
 * Loads DtaPage.EPaper through the fragment's epaperViewModel, from a suspending context.
 */
package epaper

import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperWebFragment
import app.core3.DtaPage

/**
 * Preloads the E-Paper page.
 */
internal suspend fun EpaperWebFragment.preloadEpaperPage() {
    epaperViewModel.load(DtaPage.EPaper)
}
