/*
 * Emits one composable per list element for an edition picker. The constructor that takes style
 * before key sets kind 0, which renders each SelectableEdition through ComposeUtils.editionCard.
 * The other constructor builds FilterChips for SelectableOption values. The list and the callback
 * are stored untyped and cast back in invoke, so the elements must match the constructor that was
 * used.
 */
package app.digital.onboarding

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
private class EditionListContent private constructor(
    private val kind: Int,
    private val editions: kotlinx.collections.immutable.ImmutableList<*>,
    private val key: Color,
    private val onSelect: Function1<*, Unit>,
    private val style: SelectableChipColors
) {
    // Row of filter chips, one per option.
    constructor(
        editions: kotlinx.collections.immutable.ImmutableList<*>,
        key: Color,
        onSelect: (SelectableOption) -> Unit,
        style: SelectableChipColors
    ) : this(1, editions, key, onSelect, style)

    // Row of edition cards.
    constructor(
        editions: kotlinx.collections.immutable.ImmutableList<*>,
        style: SelectableChipColors,
        key: Color,
        onSelect: (SelectableEdition) -> Unit
    ) : this(0, editions, key, onSelect, style)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(flowRowScope: FlowRowScope) {
        // Any kind other than 0 falls through to the chip branch, which is the branch the first
        // constructor's 1 selects.
        when (kind) {
            0 -> {
                // The key colour and the chip style go straight to each card, and the callback
                // receives the edition that was tapped.
                val onEditionSelect = onSelect as (SelectableEdition) -> Unit
                (editions as Iterable<SelectableEdition>).forEach { edition ->
                    ComposeUtils.editionCard(edition, style, key, onEditionSelect)
                }
            }

            else -> {
                val onOptionSelect = onSelect as (SelectableOption) -> Unit
                (editions as Iterable<SelectableOption>).forEach { option ->
                    val selected = option.selected
                    // Only unselected chips get an outline.
                    val border = if (selected) null else BorderStroke(1.dp, key)
                    // Tapping a chip that is already selected does nothing, so a tap can select a
                    // chip but never clear one.
                    FilterChip(
                        selected = option.selected,
                        onClick = { if (!selected) onOptionSelect(option) },
                        border = border,
                        colors = style
                    ) {
                        OptionLabel(option)
                    }
                }
            }
        }
    }

}
