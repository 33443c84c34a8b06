package app.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

/** The connectivity flow's "online" values only: push settings are synced while the device is online. */
class OnlineFilter(upstream: Flow<Boolean>) : Flow<Boolean> by upstream.filter({ it })

/**
 * For each time the device comes online: the stored push consent from then on (while it is still
 * unset nothing is emitted), which PushSettingsManager hands to togglePush.
 */
class PushConsentWhileOnline(private val owner: PushSettingsManager) : suspend (FlowCollector<Boolean>, Boolean) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Boolean>, online: Boolean) {
        collector.emitAll((owner.pushEnabledFlow as Flow<Boolean?>).filterNotNull())
    }
}
