/*
 * Calls update(DtaPage.EPaper) on eventsLazy.value and suspends until that call returns.
 */
package app.epaper

import app.core3.DtaPage
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment

internal suspend fun EpaperFragment.refreshEpaperEdition(): Unit =
    this@refreshEpaperEdition.eventsLazy.value.update(DtaPage.EPaper)
