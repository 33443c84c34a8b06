/*
 * A one-time product's identifier, formatted and numeric price, and currency code.
 */
package billing


data class InAppInfo (
    val productId : String,
    val defaultDisplayPrice : String,
    val defaultPrice : Double,
    val currency : String
) : ProductInfo()
