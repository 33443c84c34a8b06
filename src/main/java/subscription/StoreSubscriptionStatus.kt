package subscription

import app.billing.BillingManager
import app.data.repository.SubscriptionChecker
import app.data.repository.SubscriptionFlowSource
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The subscription status in the Play Store, read from the app's [BillingManager]: paid once the
 * store reports a purchased (not pending) purchase; checking again queries the purchases anew.
 */
class StoreSubscriptionStatus(override val client: BillingManager) : SubscriptionFlowSource, SubscriptionChecker {

    override fun observe(): Flow<Boolean> =
        client.purchases.map { purchases -> purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } }
}
