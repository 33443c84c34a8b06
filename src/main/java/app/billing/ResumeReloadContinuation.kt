package app.billing

import app.util2.AppLog

context(manager: BillingManager) internal suspend fun resumeReload() {
    AppLog.log("BillingClient: onResume try to reload purchases")
    // Purchases are reloaded only while the connected flag is false.
    if (!manager.connectedState.value) manager.queryPurchases()
}
