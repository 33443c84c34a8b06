package app.digital.onboarding

// The DTA screen's effects besides those in DtaEffect.kt, as DtaEventCollector handles them.

/**
 * The subscriptions of the account after a sign-in: without the digital one the purchase opens
 * (the digital offer for PLUS subscribers, the subscription offer for the others).
 */
data class SubscriptionResult(val hasPlusAbo: Boolean, val hasDigitalAbo: Boolean) : DtaEffect()

/** The page lifted its paywall for a voucher the server accepted. */
data object VCodeSuccess : DtaEffect()

/** Point the reader at the edition choice at the top of the page. */
data object ShowEditionTooltip : DtaEffect()

/** The page asked for an edition that is not out yet. */
data object ShowNotAvailableDisclaimer : DtaEffect()

/** An edition was chosen (the edition sheet closes). */
data object EditionChosen : DtaEffect()
