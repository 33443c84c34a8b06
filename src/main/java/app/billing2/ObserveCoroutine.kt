package app.billing2

import Qf.B0_2
import app.coroutines.FlowStepHandler

internal suspend fun BillingController.observeCoroutine() {
    val store = subscriptionRepository.store
    B0_2.r(stateFlow)
    // Each store change goes to a handler that holds stateFlow.
    store.changes.d(FlowStepHandler(stateFlow, 26, this))
}
