package billing2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet

/**
 * The purchase sheet's content: its view model's state, all subscription types unless the sheet
 * offers an upgrade (then Plus alone), and the close button dismissing the sheet.
 */
@Composable
fun BillingSheetContent(fragment: BillingBottomSheet) {
    val viewModel = fragment.paymentFlow.value as BillingViewModel
    val state by viewModel.state.collectAsState()
    MaterialTheme {
        Surface {
            fragment.Content(state, !fragment.viewModel.isUpgrade) { fragment.dismiss() }
        }
    }
}
