package app.piano

import de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct
import kotlinx.datetime.Instant

/**
 * Only title and subscriptionType must be given. Product and since default to null, and visible
 * defaults to true.
 */
data class Subscription(
    val title: String,
    val product: PlayStoreProduct? = null,
    val subscriptionType: SubscriptionType,
    val since: Instant? = null,
    val visible: Boolean = true,
    /** False once the subscription is the highest tier (PLUS), so no upgrade is offered. */
    val upgradable: Boolean = true,
) {
    /** The subscription's tier; the same value as [subscriptionType]. */
    val type: SubscriptionType get() = subscriptionType
}
