/*
 * When the user is not yet subscribed, logs the request and starts the PUR purchase through
 * CmpPurController2.
 */
package consent.pur

import timber.log.Timber

class BillingFlowAction(private val manager: CmpPurController2) {
    suspend fun run(subscribed: Boolean) {
        if (subscribed == false) {
            Timber.i("User want to subscribe to a Pur Abo. Show billingFlow.")
            CmpPurController2.syncPurSubscription(manager)
        }
    }
}
