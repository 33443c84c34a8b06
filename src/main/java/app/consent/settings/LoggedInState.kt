/*
 * Describes the subscription state of a signed-in account: it always reports being logged in and
 * takes its free-trial flag and products from the constructor values.
 */
package app.consent.settings

import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import app.piano.Subscription

data class LoggedInState(
    val subscriptions: List<Any?>,
    val isDigitalSubscriptionsAvailable: Boolean,
    @get:JvmName("freeTrialAvailable") val isFreeTrialAvailable: Boolean,
    val accountData: AccountData
): SubscriptionState() {
    /** The subscriptions of the logged-in account are the products SubscriptionState scans. */
    @Suppress("UNCHECKED_CAST")
    override fun getProducts(): List<Subscription> = subscriptions.filterIsInstance<Subscription>()

    override fun isFreeTrialAvailable(): Boolean = isFreeTrialAvailable

    override fun isLoggedIn(): Boolean = true

    /**
     * The text starts with LoggedIn rather than the class name, and lists the fields in
     * constructor order.
     */
    override fun toString(): String {
        return "LoggedIn(subscriptions=$subscriptions, isDigitalSubscriptionsAvailable=$isDigitalSubscriptionsAvailable, isFreeTrialAvailable=$isFreeTrialAvailable, accountData=$accountData)"
    }
}
