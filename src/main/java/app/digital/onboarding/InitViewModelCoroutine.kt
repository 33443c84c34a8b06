/*
 * Delegates to the view model's startPeriodicCheck and suspends for as long as that call does.
 */
package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment

suspend fun DtaFragment.initViewModel() = viewModel.startPeriodicCheck()
