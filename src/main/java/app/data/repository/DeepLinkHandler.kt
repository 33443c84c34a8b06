package app.data.repository

/** The type under which the subscription view model receives its status check ([SubscriptionChecker]). */
interface DeepLinkHandler
