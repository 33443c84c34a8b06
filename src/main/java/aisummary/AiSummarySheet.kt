package aisummary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
import de.dorvonor.oneplatform.features.aisummary.ui.AiSummaryBottomSheetDialog

/**
 * The content of [dialog] (source form of the compiled-form AiSummaryContent.java, which stays
 * out of the build): the summary of the dialog's arguments and the view model's state, with the
 * dialog's actions (AiSummaryActions: 0 closes, 1 and 2 open the positive and negative feedback
 * links; the purchase sheet and the login are the dialog's own).
 */
@Composable
fun AiSummaryContent(dialog: AiSummaryBottomSheetDialog) {
    val info = dialog.viewModel.info
    val viewModel = dialog.stateHolder.value
    val onDismiss = remember(dialog) { AiSummaryActions(dialog, 0) }
    val onPositiveFeedback = remember(dialog) { AiSummaryActions(dialog, 1) }
    val onNegativeFeedback = remember(dialog) { AiSummaryActions(dialog, 2) }
    AiSummaryScreen(
        info,
        viewModel,
        { onDismiss.invoke() },
        { onPositiveFeedback.invoke() },
        { onNegativeFeedback.invoke() },
        dialog::showBillingBottomSheet,
        dialog::showLoginScreen,
    )
}

/**
 * The summary's title, then for a reader with access its points and the question whether it
 * helped, and for a reader without it the PLUS subscription's offer (and the login for a reader
 * who is not signed in); closing at the end.
 */
@Composable
fun AiSummaryScreen(
    info: AiSummaryInfo,
    viewModel: AiSummaryViewModel,
    onDismiss: () -> Unit,
    onPositiveFeedback: () -> Unit,
    onNegativeFeedback: () -> Unit,
    onShowBilling: () -> Unit,
    onShowLogin: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    Surface {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(info.title, style = MaterialTheme.typography.titleLarge)
            val notAuthorised = state as? NotAuthorisedState
            if (notAuthorised == null) {
                info.summary.forEach { point ->
                    Text("• $point", style = MaterialTheme.typography.bodyLarge)
                }
                Text(stringResource(R.string.ai_summary_feedback_question), style = MaterialTheme.typography.bodyMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onPositiveFeedback) { Text(stringResource(R.string.ai_summary_feedback_positive)) }
                    TextButton(onClick = onNegativeFeedback) { Text(stringResource(R.string.ai_summary_feedback_negative)) }
                }
            } else {
                Text(stringResource(R.string.ai_summary_not_authorised_text), style = MaterialTheme.typography.bodyLarge)
                Button(onClick = onShowBilling) { Text(stringResource(R.string.ai_summary_subscribe)) }
                if (!notAuthorised.loggedIn) {
                    TextButton(onClick = onShowLogin) { Text(stringResource(R.string.ai_summary_login)) }
                }
            }
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.ai_summary_close)) }
        }
    }
}
