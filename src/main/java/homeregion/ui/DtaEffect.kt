package homeregion.ui

import kotlinx.coroutines.CoroutineScope
import app.onboarding2.HomeRegionViewModel

/** Lädt die Regionen neu, solange der Zustand SubscriptionResultEffect ist. */
internal suspend fun HomeRegionViewModel.dtaEffect(scope: CoroutineScope) {
    // In any other state the event is ignored and nothing reloads.
    if (stateStore.state.value == SubscriptionResultEffect) {
        fetchRegions(scope)
    }
}
