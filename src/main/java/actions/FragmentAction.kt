package actions

import billing2.BillingAction
import billing2.BillingViewModel
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet

/**
 * A fragment's action handler; [kind] picks the fragment it serves. [PURCHASE]: the purchase
 * sheet hands the chosen offer to its view model.
 */
class FragmentAction(private val kind: Int, private val fragment: Any) : (BillingAction) -> Unit {
    override fun invoke(action: BillingAction) {
        when (kind) {
            PURCHASE -> ((fragment as BillingBottomSheet).paymentFlow.value as BillingViewModel).sendEvent(action)
            else -> throw IllegalArgumentException("No action of kind $kind")
        }
    }

    companion object {
        const val PURCHASE = 21
    }
}
