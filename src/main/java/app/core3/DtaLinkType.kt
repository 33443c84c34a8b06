package app.core3

/**
 * Which page of the digital subscription (DTA) purchase screen opens first. [key] is the value of
 * a purchase-offer deep link's "type" parameter; the purchase URI sends the entry's position
 * (PurchaseParams' "initialPage").
 */
enum class DtaLinkType(val key: String) {
    DIGITAL("digital"),
    PLUS("plus"),
}
