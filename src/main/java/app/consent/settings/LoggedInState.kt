package app.consent.settings

import de.dorvonor.oneplatform.core.authmanager.model.AccountData

data class LoggedInState(
    override val subscriptions: List<Any?>,
    override val isDigitalSubscriptionsAvailable: Boolean,
    override val isFreeTrialAvailable: Boolean,
    val accountData: AccountData
): SubscriptionState() {
    /**
     * The label reads "LoggedIn", not the class name, and every field, accountData included, is
     * printed.
     */
    override fun toString(): String {
        return "LoggedIn(subscriptions=$subscriptions, isDigitalSubscriptionsAvailable=$isDigitalSubscriptionsAvailable, isFreeTrialAvailable=$isFreeTrialAvailable, accountData=$accountData)"
    }
}
