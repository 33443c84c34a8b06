package app.lambdas

/**
 * Which subscription offer the web page's toolbar button advertises (SuccessState.aboButton):
 * none, the PLUS subscription or the digital edition. SubscriptionMenuProvider relies on this
 * order (ordinal 1 = PLUS, 2 = DIGITAL).
 */
enum class SubscriptionStatus {
    NONE,
    PLUS,
    DIGITAL,
}
