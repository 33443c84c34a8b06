package subscription

import app.core4.UiState
import billing.PurchaseInfo

/** What the subscription status screen shows ([SubscriptionViewModel]'s state). */
sealed interface SubscriptionScreenState : UiState

/** Before the subscriptions and the store's purchases were first read. */
data object InitialSubscriptionState : SubscriptionScreenState

/** The account's subscriptions (null while not known) and the store's purchases. */
data class SubscriptionStatus(
    val subscriptions: List<SubscriptionInfo>?,
    val purchases: List<PurchaseInfo>,
) : SubscriptionScreenState

/** One-off outcomes of a [SubscriptionEvent] for the screen. */
sealed interface SubscriptionEffect {
    /** The account has subscriptions: show them. */
    data object ShowSubscriptions : SubscriptionEffect

    /** No subscriptions and not signed in: the reader has to sign in first. */
    data class SignIn(val subscriptions: List<SubscriptionInfo>?) : SubscriptionEffect

    /** Signed in without subscriptions: the store's purchases were queried again. */
    data object StatusChecked : SubscriptionEffect

    /** The screen is closed. */
    data object Dismiss : SubscriptionEffect
}
