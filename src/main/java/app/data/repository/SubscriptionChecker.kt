package app.data.repository

import app.billing.BillingManager

/** Checks the subscription status again: [client] queries the store's purchases anew. */
interface SubscriptionChecker : DeepLinkHandler {
    val client: BillingManager
}
