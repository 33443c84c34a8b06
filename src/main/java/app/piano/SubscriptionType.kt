package app.piano

/**
 * Tier of a user's subscription: FREE (none), DIGITAL (digital edition), PLUS (digital edition
 * and e-paper), NEWSLETTER_PLUS (newsletter subscription) and PUR (ad-free consent-or-pay model).
 */
enum class SubscriptionType {
    FREE,
    DIGITAL,
    PLUS,
    NEWSLETTER_PLUS,
    PUR,
}
