package app.billing

/**
 * The app-wide purchase state as screens ask Koin for it. BillingManager is the one
 * implementation: the screens that take it (subscription, edition and billing view models) cast
 * it to BillingManager to read its purchases and state flows.
 */
interface AppStateViewModel
