/*
 * Renders the edition sheet from the sheet's view model, which it reads once per composition. Its
 * edition list and chosen edition are collected as Compose state, so each new emission recomposes
 * the chips. A tap goes through one remembered click wrapper, which sends the chosen edition's
 * regionId to the view model as a SetSelectedEdition event.
 */
package app.digital.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition

/**
 * The edition sheet of the digital daily edition ([DtaBottomSheet]): its title and text, and a
 * chip for each edition (the chosen one selected); tapping another plays the click sound and
 * chooses it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EditionSheetContent(sheet: DtaBottomSheet) {
    val viewModel = sheet.viewModel.value
    // Starts as an empty list, so no chips are shown until the first list is emitted.
    val editions by viewModel.editions.collectAsState(emptyList())
    // Starts as null, so no chip is selected until a chosen edition is emitted.
    val selected by viewModel.selectedEdition.collectAsState(null)
    val context = LocalContext.current
    // Keyed on the view model, so the wrapper is rebuilt only when the sheet's view model changes,
    // not on every recomposition.
    val onSelect = remember(viewModel) {
        // The chip's edition comes back untyped through the wrapper, hence the cast; only its
        // regionId is sent.
        SoundClickWrapper(context, { edition -> viewModel.sendEvent(SetSelectedEdition((edition as SelectableEdition).regionId)) }, 0)
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.dta_selectable_edition_dialog_title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.dta_selectable_edition_dialog_text), style = MaterialTheme.typography.bodyMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow the order of the emitted list.
            editions.forEach { edition ->
                val isSelected = edition.editionId == selected?.editionId
                // A chosen edition stays chosen: tapping it again does nothing.
                FilterChip(
                    selected = isSelected,
                    onClick = { if (!isSelected) onSelect(edition) },
                    label = { Text(edition.name) },
                )
            }
        }
    }
}
