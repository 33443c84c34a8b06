package app.billing

/**
 * The type under which Koin hands out the app's Play Billing store (BillingManager) to the
 * billing controller and the developer settings.
 */
interface AppStateViewModel
