/*
 * Billing state with a logged-in flag and two product maps. Two states are equal when the flags
 * match and each pair of maps holds the same entries, since map equality ignores insertion order.
 */
package billing2

class Ready(val isLoggedIn: Boolean, val productsPlus: LinkedHashMap<*, *>, val productsDigital: LinkedHashMap<*, *>) :
    BillingState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ready) return false
        val t1 = other
        if (isLoggedIn != t1.isLoggedIn) return false
        if (productsPlus != t1.productsPlus) return false
        if (productsDigital != t1.productsDigital) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash folds in the flag, then productsPlus, then productsDigital, multiplying by 31
        // at each step.
        var result = isLoggedIn.hashCode()
        result = 31 * result + productsPlus.hashCode()
        result = 31 * result + productsDigital.hashCode()
        return result
    }

    override fun toString(): String =
        "Ready(isLoggedIn=$isLoggedIn, productsPlus=$productsPlus, productsDigital=$productsDigital)"
}
