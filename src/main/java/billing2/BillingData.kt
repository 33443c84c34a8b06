/*
 * Pairs a subscription Abo with an offer token string, and two instances are equal only when both
 * of them match.
 */
package billing2

import billing.Abo

class BillingData(val abo: Abo, val offerToken: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingData) return false
        val m = other
        if (abo != m.abo) return false
        if (offerToken != m.offerToken) return false
        return true
    }

    override fun hashCode(): Int {
        var result = abo.hashCode()
        // The hash is 31 × hash(abo) + hash(offerToken), so equal pairs always hash alike.
        result = 31 * result + offerToken.hashCode()
        return result
    }

    override fun toString(): String = "BillingData(abo=$abo, offerToken=$offerToken)"
}
