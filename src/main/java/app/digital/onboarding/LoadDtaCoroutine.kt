package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment

/**
 * Loads the page of the selected edition (DtaViewModel.loadDta).
 */
suspend fun DtaFragment.loadDta() = viewModel.loadDta()
