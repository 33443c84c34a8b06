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
)
