/*
 * Builds a chain of flows on top of events2.current() and runs dtaEffect with the given scope for
 * each emission of the last flow.
 */
package homeregion.ui

import flowops.FlowConfig
import flows.SwitchingFlow
import flows.MappedFlow
import flows.TransformingFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.onboarding2.HomeRegionViewModel

/** Beobachtet den Ereignisfluss und lädt die Regionen bei passendem Zustand neu. */
suspend fun HomeRegionViewModel.observeRegions(scope: CoroutineScope) {
    val events = events2.current()
    val config = FlowConfig(3, null, 5)
    val transformed = TransformingFlow(events, 11, config)
    val mapped = MappedFlow(transformed, 7)
    val switched = SwitchingFlow(mapped, 8)
    // collectLatest cancels a dtaEffect that is still running when the next value arrives.
    switched.collectLatest { dtaEffect(scope) }
}
