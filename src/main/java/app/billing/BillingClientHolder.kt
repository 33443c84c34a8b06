package app.billing

/** The name BillingSetupJob and BillingRetryJob give BillingManager's connection listener. */
typealias BillingClientHolder = ConnectionObserver
