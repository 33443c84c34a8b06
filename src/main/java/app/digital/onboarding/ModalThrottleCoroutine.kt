/*
 * Passes fragment events through a one-second throttleFirst window into a kind-2 DtaEventCollector
 * that opens modals.
 */
package app.digital.onboarding

import app.util.throttleFirst
import de.dorvonor.oneplatform.features.dta.ui.DtaFragment
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun DtaFragment.throttleModalEvents() = events
    .throttleFirst(windowDuration = 1.toDuration(DurationUnit.SECONDS))
    .collect(DtaEventCollector(this, 2))
