/*
 * Checks that the controller's state flow is still active, then collects every change of the
 * subscription store through a FlowStepHandler bound to this controller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing2

import kotlinx.coroutines.flow.ensureActive
import app.coroutines.FlowStepHandler

internal suspend fun BillingController.observeCoroutine() {
    val store = subscriptionRepository.store
    stateFlow.ensureActive()
    store.changes.collect(FlowStepHandler(stateFlow, 26, this))
}
