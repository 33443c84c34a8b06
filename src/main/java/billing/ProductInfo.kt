package billing

/**
 * A Play Store product as the app shows it: a one-time product ([InAppInfo]) or a subscription
 * with its base plans and offers ([SubscriptionInfo]). Built from Play Billing's ProductDetails
 * by toProductInfo.
 */
sealed class ProductInfo
