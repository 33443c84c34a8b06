package billing

import java.time.Period
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

data class SubscriptionInfo (
    val productId: String,
    val defaultDisplayPrice: String,
    val defaultPrice : Double,
    val currency : String,
    val defaultPeriod: Period,
    val defaultToken: String,
    val subscriptions : ArrayList<Subscription>
) : ProductInfo() {
    /**
     * Free trial is the first offer of the first subscription priced 0.0 with no tags; null if
     * none.
     */
    val freeTrialOffer get() = subscriptions.firstOrNull()?.offers?.firstOrNull { it.price == 0.0 && it.offerTags.isEmpty() }
    /**
     * First offer of the first subscription with any nonzero price; null if there is none.
     */
    val paidOffer get() = subscriptions.firstOrNull()?.offers?.firstOrNull { it.price != 0.0 }
}

/**
 * Converts Play Billing's product details: a one-time product becomes an [InAppInfo] with its
 * price, a subscription a [SubscriptionInfo] whose subscriptions are its base plans, each with
 * the offers made on it (free trial, discounts). The first base plan gives the default price,
 * period and offer token. Null for a product without any price.
 */
fun ProductDetails.toProductInfo(): ProductInfo? = when (productType) {
    BillingClient.ProductType.INAPP -> oneTimePurchaseOfferDetails?.let {
        InAppInfo(productId, it.formattedPrice, it.priceAmountMicros / 1_000_000.0, it.priceCurrencyCode)
    }
    BillingClient.ProductType.SUBS -> {
        val details = subscriptionOfferDetails.orEmpty()
        val basePlans = details.filter { it.offerId == null }.map { basePlan ->
            val offers = details
                .filter { it.basePlanId == basePlan.basePlanId && it.offerId != null }
                .map { it.toSubscription(emptyList()) }
            basePlan.toSubscription(offers)
        }
        basePlans.firstOrNull()?.let { default ->
            SubscriptionInfo(
                productId,
                default.displayPrice,
                default.price,
                default.currency,
                default.offerPeriod,
                default.offerToken,
                ArrayList(basePlans),
            )
        }
    }
    else -> null
}

/**
 * An offer's first pricing phase is what the user pays first (0 for a free trial, a reduced
 * price for a discount); a base plan has one phase with its regular price.
 */
private fun ProductDetails.SubscriptionOfferDetails.toSubscription(offers: List<Subscription>): Subscription {
    val phase = pricingPhases.pricingPhaseList.first()
    return Subscription(
        basePlanId = basePlanId,
        offerId = offerId,
        displayPrice = phase.formattedPrice,
        price = phase.priceAmountMicros / 1_000_000.0,
        offerPeriod = Period.parse(phase.billingPeriod),
        offerToken = offerToken,
        offerTags = ArrayList(offerTags),
        offers = offers,
        currency = phase.priceCurrencyCode,
    )
}
