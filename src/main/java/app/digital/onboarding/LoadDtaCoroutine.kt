package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import app.core3.DtaPage

/**
 * Loads the DtaPage.Dta page through firstDelegate and returns the result of load.
 */
suspend fun DtaFragment.loadDta() = firstDelegate.value.load(DtaPage.Dta)
