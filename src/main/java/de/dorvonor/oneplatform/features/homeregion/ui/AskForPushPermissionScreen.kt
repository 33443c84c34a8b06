package de.dorvonor.oneplatform.features.homeregion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R

/**
 * The question whether to get push for the newly chosen home region
 * (SelectHomeRegionAskPushDialogFragment): [wantPush] and [wantNoPush] follow its two buttons.
 */
@Composable
fun AskForPushPermissionScreen(wantPush: () -> Unit, wantNoPush: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            stringResource(R.string.region_push_title),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )
        Text(stringResource(R.string.region_push_text), textAlign = TextAlign.Center)
        Button(onClick = wantPush, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.region_push_yes))
        }
        OutlinedButton(onClick = wantNoPush, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.region_push_no))
        }
    }
}
