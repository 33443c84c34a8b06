/*
 * Suspends while collecting view-model effects into a kind-0 DtaEventCollector.
 */
package app.digital.onboarding

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment

suspend fun DtaFragment.collectEffects() = viewModel.effects.collect(DtaEventCollector(this, 0))
