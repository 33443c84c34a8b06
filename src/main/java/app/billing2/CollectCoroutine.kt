/*
 * Calls loadState and passes its result to the controller's stateFlow through f.
 */
package app.billing2

internal suspend fun BillingController.collectCoroutine() {
    stateFlow.f(loadState())
}
