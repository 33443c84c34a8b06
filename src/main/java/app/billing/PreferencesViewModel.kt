package app.billing

/**
 * The type under which Koin hands out the app's Play Billing store (BillingManager) to the
 * screens that offer purchases (edition settings, the PUR controller, the developer settings);
 * callers that purchase cast it to BillingManager.
 */
interface PreferencesViewModel
