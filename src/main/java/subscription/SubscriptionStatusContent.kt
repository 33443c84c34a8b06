package subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.navigation.Navigation
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * The subscription status screen (settings → status), drawn from [SubscriptionViewModel]'s state:
 * the reader's visible subscriptions as the account reports them, each with its title; no
 * subscription, or none known while the account's subscriptions are not known (signed out, or not
 * loaded), says so. Each purchase of the Play Store account opens its management page in the
 * store ([NavigateToAboAction]).
 */
@Composable
fun SubscriptionStatusContent(viewModel: SubscriptionViewModel = koinViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val subscriptions = (state as? SubscriptionStatus)?.subscriptions
    val purchases = (state as? SubscriptionStatus)?.purchases.orEmpty()
    val view = LocalView.current
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
    ) {
        Text(stringResource(R.string.settings_entry_status), style = MaterialTheme.typography.titleLarge)
        when {
            subscriptions == null -> StatusLine(stringResource(R.string.settings_status_unknown))
            subscriptions.isEmpty() -> StatusLine(stringResource(R.string.settings_status_none))
            else -> subscriptions.forEach { subscription -> StatusLine(subscription.title) }
        }
        purchases.forEach { purchase ->
            TextButton(onClick = {
                Navigation.findNavController(view).navigate(NavigateToAboAction(purchase.products.first(), purchase.packageName))
            }) { Text(stringResource(R.string.settings_status_manage)) }
        }
    }
}

@Composable
private fun StatusLine(text: String) {
    Text(text, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodyLarge)
}
