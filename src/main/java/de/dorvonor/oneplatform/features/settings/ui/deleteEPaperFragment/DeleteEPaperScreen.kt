package de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.core3.RetentionDefaults
import app.settings.ui.StatusViewModel
import app.theme.AppTheme
import de.dorvonor.oneplatform.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * The e-paper retention screen, in source form for the compiled-form content of
 * app/settings/ui (DeleteEPaperLambda, ComposableContent, SummaryLabelComposable): the selector's
 * label, the numbers of days of RetentionDefaults as a single choice with the stored one picked
 * ([StatusViewModel.exposedState]), each with the selector's unit, and the caption below. A pick replaces the view model's state,
 * as ActionHandler (8) does, which stores it. [onBack] is the fragment's way back; the content calls
 * it nowhere, as the compiled form does not.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DeleteEPaperScreen(viewModel: StatusViewModel = koinViewModel(), onBack: () -> Unit) {
    val picked by viewModel.exposedState.collectAsState()
    AppTheme {
        Column(Modifier.fillMaxSize().padding(vertical = 8.dp)) {
            Text(
                stringResource(R.string.delete_epaper_selector_label),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            val unit = stringResource(R.string.delete_epaper_selector_unit)
            Column(Modifier.selectableGroup()) {
                RetentionDefaults.options.forEach { option ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = option == picked,
                                onClick = { viewModel.state.value = option },
                                role = Role.RadioButton,
                            )
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = option == picked, onClick = null)
                        Text(option.toString(), modifier = Modifier.padding(start = 16.dp))
                        Text(unit, modifier = Modifier.padding(start = 4.dp))
                    }
                }
            }
            Text(
                stringResource(R.string.delete_epaper_caption),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
