package subscription

/** Outcome of loading the user's subscriptions; Success carries the loaded subscriptions. */
abstract class SubscriptionsResult

/**
 * Outcome of the account and subscription API calls; ErrorApiCall carries whatever of the
 * account data and subscriptions could be read before the failure.
 */
abstract class ApiCallResult
