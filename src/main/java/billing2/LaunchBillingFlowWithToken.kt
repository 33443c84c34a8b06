/*
 * Billing action that carries a subscription together with the exact offer token to buy it with;
 * equality and hash both use the two non-null fields.
 */
package billing2

import billing.Abo

class LaunchBillingFlowWithToken(val billingAbo: Abo, val offerToken: String) : BillingAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LaunchBillingFlowWithToken) return false
        val p = other
        if (billingAbo != p.billingAbo) return false
        if (offerToken != p.offerToken) return false
        return true
    }

    override fun hashCode(): Int {
        var result = billingAbo.hashCode()
        // Combined as 31 × hash(billingAbo) + hash(offerToken), the same way BillingData combines
        // its fields.
        result = 31 * result + offerToken.hashCode()
        return result
    }

    override fun toString(): String = "LaunchBillingFlowWithToken(billingAbo=$billingAbo, offerToken=$offerToken)"
}
