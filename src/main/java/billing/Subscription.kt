/*
 * One base plan or offer, priced by its first pricing phase, carrying its token, tags and nested
 * offers.
 */
package billing

import java.time.Period

data class Subscription (
    val basePlanId : String,
    val offerId : String?,
    val displayPrice: String,
    val price : Double,
    val offerPeriod: Period,
    val offerToken: String,
    val offerTags : ArrayList<String>,
    val offers : List<Subscription>,
    val currency : String
)
