/*
 * Tells whether a first-level item is the current selection by comparing item ids. With no
 * selection, the candidate's id is compared against null.
 */
package app.navigation.ui

import androidx.compose.runtime.MutableState
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem

class SelectedItemMatcher(
    val item: NavigationItem.FirstLevel,
    val selectedItem: MutableState<NavigationItem?>
) : () -> Boolean {

    override fun invoke(): Boolean {
        val currentSelected = selectedItem.value
        val selectedId = currentSelected?.itemId
        val candidateId = item.itemId
        val result = selectedId == candidateId
        return result
    }
}
