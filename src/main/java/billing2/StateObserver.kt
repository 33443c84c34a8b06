package billing2

import android.widget.Toast
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlin.coroutines.Continuation

/**
 * Collects the purchase sheet's effects while its view lives: a purchase that could not be
 * started shows a short message and closes the sheet.
 */
class StateObserver(
    private val fragment: BillingBottomSheet,
    @Suppress("unused") private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.paymentFlow.value as BillingViewModel).effects.collect {
            val context = fragment.context
            // With no context the toast is skipped but the sheet is still dismissed.
            if (context == null) {
                Timber.w("Error during billing process. No context provided.")
            } else {
                Toast.makeText(context, R.string.premium_checkout_checkoutDialog_invalidProfile, Toast.LENGTH_SHORT).show()
            }
            fragment.dismiss()
        }
    }
}
