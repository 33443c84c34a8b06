package events

import app.core3.DeepLinks
import app.epaper.ui.EpaperUtils
import billing2.Authorized
import billing2.BillingState
import billing2.BillingViewModel
import billing2.LaunchBillingFlowWithToken
import billing2.Register
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet

/**
 * Handles a fragment's state changes; [kind] picks the fragment. [BILLING]: once the purchase
 * sheet has a chosen product, a logged-in user's purchase starts with its offer, and a user who
 * is not logged in is sent to the login first.
 */
class FragmentEventHandler(private val kind: Int, private val fragment: Any) : (BillingState) -> Unit {
    override fun invoke(state: BillingState) {
        when (kind) {
            BILLING -> {
                val sheet = fragment as BillingBottomSheet
                when (state) {
                    is Authorized -> (sheet.paymentFlow.value as BillingViewModel).sendEvent(
                        LaunchBillingFlowWithToken(state.billingData.abo, state.billingData.offerToken)
                    )
                    is Register -> EpaperUtils.findNavController(sheet).navigate(DeepLinks.buildAppUri("login"))
                    else -> Unit
                }
            }
            else -> throw IllegalArgumentException("No event handler of kind $kind")
        }
    }

    companion object {
        const val BILLING = 10
    }
}
