package homeregion.ui

import app.core4.BaseStateViewModel
import app.core4.UiSignal
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.collections.immutable.ImmutableList

/**
 * The home region chooser's state (HomeRegionViewModel): the region tree with the home region
 * marked as selected ([regions], null until the regions first arrive) and the region whose
 * sub-regions are shown ([currentRegion], null for the top level).
 */
data class HomeRegionState(
    val regions: ImmutableList<SelectableRegion>?,
    val currentRegion: SelectableRegion?,
) {
    companion object {
        /** Before the region tree has first arrived. */
        val Initial = HomeRegionState(regions = null, currentRegion = null)
    }
}

/** Shown while the region tree has not arrived yet. */
data object LoadingState : HomeRegionUiState()

/** Asks the chooser to close. */
data object DismissDialog : UiSignal

/**
 * Base of the home region chooser's view model: the events of [HomeRegionEvent] are handled by
 * the view model, the one-off signals (dialogs to show next, closing) go to the sheet through
 * [events].
 */
abstract class AppViewModel(initialState: HomeRegionState) :
    BaseStateViewModel<HomeRegionState, HomeRegionEvent>(initialState) {

    /** Sends [signal] to the sheet, to be read once from [events]. */
    fun sendEvent(signal: UiSignal) = sendEffect { signal }
}

/**
 * What the chooser shows of [state]: the shown level of the tree (the children of the current
 * region, looked up in the newest tree so the selected marks stay current), the stored home
 * region and whether any region of that level has sub-regions.
 */
fun toUiState(state: HomeRegionState): HomeRegionUiState {
    val tree = state.regions ?: return LoadingState
    val current = state.currentRegion?.let { findById(tree, it.id) }
    val shown = current?.children ?: tree
    return ShowRegions(
        regions = shown,
        homeRegion = findSelected(tree)?.let { Region(name = it.name, id = it.id, url = it.url) },
        selectedRegion = current,
        regionLevelHasChildren = shown.any { it.children.isNotEmpty() },
    )
}

/** The region with [id] in [tree], each level searched before the ones below it. */
private fun findById(tree: List<SelectableRegion>, id: String): SelectableRegion? =
    tree.find { it.id == id } ?: tree.firstNotNullOfOrNull { findById(it.children, id) }

/** The region marked as selected (the home region), depth first. */
private fun findSelected(tree: List<SelectableRegion>): SelectableRegion? =
    tree.firstNotNullOfOrNull { if (it.selected) it else findSelected(it.children) }
