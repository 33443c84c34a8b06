/*
 * Has return type Nothing, so it never returns normally; it collects every state into a kind-1
 * DtaEventCollector until cancelled.
 */
package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment

suspend fun DtaFragment.collectState(): Nothing = viewModel.state.collect(DtaEventCollector(this, 1))
