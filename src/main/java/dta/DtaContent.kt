package dta

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.digital.onboarding.DtaButtonContent
import app.digital.onboarding.DtaViewModel
import de.dorvonor.oneplatform.R

/**
 * The paywall over the digital daily edition's page, in source form, as the compiled-form
 * DtaFragmentContent draws its LoginPromptSection: while the reader holds no digital subscription
 * and the page has not lifted its paywall (a voucher), a signed-out reader is offered the login
 * ([onLogin]) and every reader the subscription offer ([onPurchase]).
 */
@Composable
fun dtaContent(viewModel: DtaViewModel, onLogin: () -> Unit, onPurchase: () -> Unit) {
    val state by viewModel.state.collectAsState()
    if (state.hasDigitalAbo || state.disablePaywall) return
    Column(Modifier.fillMaxSize().padding(16.dp), Arrangement.Bottom, Alignment.CenterHorizontally) {
        if (!state.isLoggedIn) {
            TextButton(onClick = onLogin) { Text(stringResource(R.string.dta_login)) }
        }
        Button(onClick = onPurchase, content = DtaButtonContent)
    }
}
