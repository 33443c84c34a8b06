/*
 * Billing state that holds one BillingData; it equals another Register only when their data is
 * equal, and its hash is that data's hash.
 */
package billing2

class Register(val billingData: BillingData) : BillingState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Register) return false
        if (billingData != other.billingData) return false
        return true
    }

    override fun hashCode(): Int = billingData.hashCode()

    override fun toString(): String = "Register(billingData=$billingData)"
}
