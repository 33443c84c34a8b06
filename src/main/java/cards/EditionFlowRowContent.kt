/*
 * Renders one filter chip per edition inside a flow row. A chip is marked selected when its
 * edition id equals selectedEditionId, and taps are forwarded to onEditionChange. The caller owns
 * the selection state: a tap only reports the edition, so the highlight moves only when the caller
 * passes a new id.
 */
package cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.SelectableChipColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
fun FlowRowScope.EditionFlowRowContent (
    editions: ImmutableList<EditionDef>,
    selectedEditionId : Int,
    borderColor: Color,
    onEditionChange: (EditionDef) -> Unit,
    colors: SelectableChipColors
) {
    // Chips follow list order, and if several editions share the selected id, all of them show as
    // selected.
    editions.forEach { edition ->
        val selected = edition.id == selectedEditionId
        // Only editions that are not selected get an outline
        val border = if (selected) null else BorderStroke(1.dp, borderColor)
        FilterChip(
            selected = selected,
            onClick = { onEditionChange(edition) },
            border = border,
            colors = colors
        ) {
            Text(text = edition.name)
        }
    }
}
