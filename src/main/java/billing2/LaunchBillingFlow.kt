/*
 * Billing action that names a subscription to buy, with an optional offer id and offer tag; two
 * actions are equal only when all three match.
 */
package billing2

import billing.Abo

class LaunchBillingFlow(
    val billingAbo: Abo,
    val offerId: String?,
    val offerTag: String?,
) : BillingAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LaunchBillingFlow) return false
        val p = other
        if (billingAbo != (p.billingAbo)) return false
        if (offerId != (p.offerId)) return false
        if (offerTag != (p.offerTag)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = billingAbo.hashCode()
        // A null offerId or offerTag adds 0 at its step, so with both null the hash is 961 times
        // the Abo's hash.
        result = 31 * result + (offerId?.hashCode() ?: 0)
        result = 31 * result + (offerTag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "LaunchBillingFlow(billingAbo=$billingAbo, offerId=$offerId, offerTag=$offerTag)"
}
