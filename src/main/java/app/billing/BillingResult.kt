/*
 * Pairs an untyped, nullable product list with a success flag.
 */
package app.billing

data class BillingResult(
    val products: ArrayList<*>?,
    val isSuccessful: Boolean
)
