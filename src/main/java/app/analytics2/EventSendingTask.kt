package app.analytics2

import de.dorvonor.oneplatform.features.analytics.TrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine the page's "set user property" tracking command runs in (launched on the
 * mapper's scope): [JsonBundleMapper.eventSendingCoroutine] for [event].
 */
class EventSendingCoroutine(
    private val mapper: JsonBundleMapper,
    private val event: TrackingEvent,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mapper.eventSendingCoroutine(event)
    }
}
