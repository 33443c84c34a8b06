package billing2

/** A change of the purchase sheet's state, which [BillingViewModel.dispatch] applies. */
abstract class BillingStateUpdate {
    /** The sheet's state after this change. */
    abstract fun newState(): BillingState
}

/**
 * A product was chosen ([data]): kind 0 (the user is logged in) makes it [Authorized], whose
 * purchase the sheet starts; kind 1 (logged out) asks to [Register] first.
 */
class BillingDataUpdate(val data: BillingData, val kind: Int) : BillingStateUpdate() {
    override fun newState(): BillingState = if (kind == 0) Authorized(data) else Register(data)
}

/** The offers are shown again for the login state [loggedIn], with the store's current products. */
class SubscriptionStatusUpdate(val loggedIn: Boolean, val viewModel: BillingViewModel) : BillingStateUpdate() {
    override fun newState(): BillingState = viewModel.ready(loggedIn)
}
