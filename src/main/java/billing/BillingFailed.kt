package billing

import mvi.ViewEffect

/**
 * The purchase sheet's effect when a purchase could not be started: the sheet shows a short
 * message and closes.
 */
object BillingFailed : ViewEffect
