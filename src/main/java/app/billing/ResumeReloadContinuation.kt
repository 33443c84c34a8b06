/*
 * Queries purchases again on resume whenever the manager is not marked connected.
 */
package app.billing

import timber.log.Timber

context(manager: BillingManager) internal suspend fun resumeReload() {
    Timber.d("BillingClient: onResume try to reload purchases")
    if (!manager.connectedState.value) manager.queryPurchases()
}
