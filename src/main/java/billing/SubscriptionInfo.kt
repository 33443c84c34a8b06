package billing

import app.newsticker.WidgetUtilsKt
import java.time.Period

data class SubscriptionInfo (
    val productId: String,
    val defaultDisplayPrice: String,
    val defaultPrice : Double,
    val currency : String,
    val defaultPeriod: Period,
    val defaultToken: String,
    val subscriptions : ArrayList<Subscription>
) : WidgetUtilsKt() {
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
