/*
 * Collects the store's update flow, wrapped first in a FlowSupplier and then a TransformingFlow,
 * and feeds each value to an EventHandler bound to the caller's scope and source.
 */
package app.navigation4

import app.dispatch.FlowSupplier
import app.handlers.EventHandler
import flows.TransformingFlow
import kotlinx.coroutines.CoroutineScope

class NavigationLoadJob(private val source: NavigationSource) {
    suspend fun load(scope: CoroutineScope) {
        TransformingFlow(FlowSupplier(source.store.updates(), 5), 6)
            .collect(EventHandler(scope, source, 15))
    }
}
