/*
 * Builds the edition picker sheet's content as a column: a close button at the end edge, then the
 * editions laid out by EditionFlowRowContent in a wrapping row. The selection is not held here;
 * the caller passes the selected id and reacts to onEditionChange.
 */
package app.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cards.EditionFlowRowContent
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.collections.immutable.ImmutableList

/**
 * The edition picker sheet's content: a close button over the editions as chips (one per edition,
 * the one with [selectedEditionId] selected); a chip calls [onEditionChange] with its edition.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
fun ToolbarSection(
    editions: ImmutableList<EditionDef>,
    selectedEditionId: Int,
    onEditionChange: (EditionDef) -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // The button is aligned to the end of the full-width column, so it sits at the right in
        // left-to-right layouts.
        IconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.End)) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
        // FlowRow moves chips onto further lines when they don't fit, with 8 dp between the chips
        // in a line.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The chip colours come from Material's ChipDefaults, which is why the
            // ExperimentalMaterialApi opt-in is needed, while the border uses the Material 3
            // outline colour.
            EditionFlowRowContent(
                editions = editions,
                selectedEditionId = selectedEditionId,
                borderColor = MaterialTheme.colorScheme.outline,
                onEditionChange = onEditionChange,
                colors = ChipDefaults.filterChipColors(),
            )
        }
    }
}
