package dta

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.digital.onboarding.DtaButtonContent
import app.digital.onboarding.DtaViewModel

/**
 * The paywall over the digital daily edition's page: while the reader holds no digital
 * subscription and the page has not lifted its paywall (a voucher), a button at the bottom offers
 * the subscription ([PurchaseRequested]).
 */
@Composable
fun dtaContent(viewModel: DtaViewModel) {
    val state by viewModel.state.collectAsState()
    if (state.hasDigitalAbo || state.disablePaywall) return
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        Button(onClick = { viewModel.sendEvent(PurchaseRequested) }, content = DtaButtonContent)
    }
}
