/*
 * Action for the top region list. It can be dismissed only when hasSelectedRegion is true, whereas
 * ChildLevel is always dismissible.
 */
package homeregion.ui

import app.result.SelectableRegion
import kotlinx.collections.immutable.ImmutableList

/** Действие: Список регионов (верхнего уровня). */
data class TopLevel(
    val regions: ImmutableList<SelectableRegion>,
    val hasSelectedRegion: Boolean,
) : HomeRegionDismissibleAction() {
    override val isDismissable: Boolean
        get() = hasSelectedRegion
}
