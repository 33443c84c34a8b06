/*
 * Marks PLUS subscriptions as no longer upgradable by returning a copy with upgradable false;
 * every other subscription type is returned unchanged as the same instance.
 */
package app.billing2

import app.piano.Subscription
import app.piano.SubscriptionType
import java.util.function.UnaryOperator

internal class SubscriptionUpgrader : UnaryOperator<Subscription> {
    override fun apply(t: Subscription): Subscription {
        // Every field except upgradable is copied over, so title, product, type and since stay
        // identical.
        if (t.subscriptionType == SubscriptionType.PLUS) {
            return Subscription(
                title = t.title,
                product = t.product,
                subscriptionType = t.subscriptionType,
                since = t.since,
                upgradable = false,
            )
        }
        return t
    }
}
