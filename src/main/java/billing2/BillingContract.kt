package billing2

import mvi.ViewState

/**
 * State of the subscription purchase sheet: [Ready] with the products of both subscription types,
 * [Authorized] or [Register] once a product (its [BillingData]) has been chosen, depending on
 * whether the user is logged in or must register first.
 */
abstract class BillingState : ViewState

/** A purchase the sheet asks for: [LaunchBillingFlow] or [LaunchBillingFlowWithToken]. */
abstract class BillingAction
