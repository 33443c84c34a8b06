package billingsheet

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.billing.ui.DigitalPayNoSubscriptionDialog

/**
 * The content of [dialog], shown to a reader without a subscription that includes the digital
 * edition: it says so and offers the digital subscriptions (the purchase sheet opened on its
 * digital offers, in place of this dialog) or closing.
 */
@Composable
fun NoSubscriptionContent(dialog: DigitalPayNoSubscriptionDialog) {
    Surface {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.billing_no_subscription_title), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.billing_no_subscription_text), style = MaterialTheme.typography.bodyLarge)
            Button(onClick = {
                val navController = dialog.findNavController()
                navController.popBackStack()
                navController.navigate(Uri.parse("app://purchase?isDigitalOnly=true"))
            }) {
                Text(stringResource(R.string.billing_no_subscription_offers))
            }
            TextButton(onClick = { dialog.dismiss() }) {
                Text(stringResource(R.string.billing_sheet_close))
            }
        }
    }
}
