/*
 * The successful SubscriptionsResult, carrying a non-null list of subscriptions.
 */
package subscription

data class Success(val subscriptions:List<SubscriptionInfo>):SubscriptionsResult()
