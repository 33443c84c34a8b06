/*
 * Billing state that holds one BillingData; equality and hash come from that data alone, so two
 * instances with equal data compare equal.
 */
package billing2

class Authorized(val billingData: BillingData) : BillingState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Authorized) return false
        if (billingData != other.billingData) return false
        return true
    }

    override fun hashCode(): Int = billingData.hashCode()

    override fun toString(): String = "Authorized(billingData=$billingData)"
}
