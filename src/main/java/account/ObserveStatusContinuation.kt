/*
 * Feeds accountStore's status changes to an ObserveStatusCollector, dropping consecutive repeats.
 */
package account

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

public suspend fun WebSessionManager.observeStatus() {
    accountStore.statusFlow()
        .distinctUntilChanged()
        .collectLatest(ObserveStatusCollector(this, null))
}
