/*
 * Backs the home-region picker. An init-time collector combines the region source's sub-regions
 * with the current home region id into a SelectableRegion tree and stores it both in regions and
 * in the UI state. Events walk that tree: a parent opens its children, and a leaf is checked
 * against the push section tags to choose between the push and confirm dialogs. The selected
 * region, or a removal, asks for the remove dialog, and navigating up moves to the parent.
 */
package homeregion.ui

import androidx.lifecycle.viewModelScope
import prefs.regions.RegionPreferenceStore as PreferencesDataSource
import app.push.data.PushRepository
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.model.Region
import app.homeregion.data.HomeRegionSettings as HomeRegionRepository
import app.homeregion.data.RegionLocalRepository as HomeRegionSelection
import app.homeregion.data.RegionSource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeRegionViewModel(
    homeRegionRepository: HomeRegionRepository,
    val regionSelection: HomeRegionSelection,
    val regionSource: RegionSource,
    val dataStore: PreferencesDataSource,
    val pushRepository: PushRepository,
) : AppViewModel(HomeRegionState.Initial) {

    override fun handleEvent(event: HomeRegionEvent) {
        when (event) {
            is SelectRegion -> {
                val region = event.region

                // Checked before children, so choosing the current home region prompts removal
                // even when it has sub-regions.
                if (region.selected) {
                    Timber.d("Remove home region triggered")
                    sendEvent(DisplayRemoveHomeRegionDialog(region))
                } else {
                    if (region.children.isNotEmpty()) {
                        Timber.d("Display sub-regions for region $region")
                        setState { copy(currentRegion = region) }
                    } else {
                        // Launched because the section check suspends until the push topics flow
                        // emits once.
                        viewModelScope.launch {
                            if (isRegionPathMissing(region)) {
                                sendEvent(DisplayPushDialog(region))
                            } else {
                                sendEvent(DisplayConfirmHomeRegionDialog(region))
                            }
                        }
                    }
                }
            }

            is RemoveRegion -> {
                Timber.d("Remove home region triggered")
                sendEvent(DisplayRemoveHomeRegionDialog(event.region))
            }

            is NavigateUp -> {
                // Reads the regions mirror rather than the state; a top-level or unknown region
                // yields null, which clears currentRegion.
                val p = findRegion(regions, event.regions)

                setState { copy(currentRegion = p) }
            }
        }
    }

    /**
     * Shared eagerly so tracking starts at construction; the null start value leaves every region
     * unselected until the repository emits.
     */
    val homeRegion = homeRegionRepository.observeData().map { it?.id }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    var regions: List<SelectableRegion> = emptyList()

    init {
        viewModelScope.launch {
            // combine rebuilds the whole tree whenever either the region list or the home region
            // id changes.
            regionSource.observeRegions().map { it.subRegions }.combine(homeRegion) { list, selectedPath ->
                buildRegionTree(selectedPath, list)
            }.collect { tree ->
                regions = tree
                setState { copy(regions = tree) }
            }
        }
    }

    // True when no push section tag matches the region's path (slashes ignored)
    private suspend fun isRegionPathMissing(region: SelectableRegion): Boolean {
        // Example: section "berlin/mitte" and url "/berlin/mitte/" both become "berlinmitte"; an
        // empty sections list gives true.
        return pushRepository.pushTopics.map { it.sections }.first()
            .none { it.replace("/", "") == region.url.replace("/", "") }
    }

    companion object {
        // Returns the parent of the given region within the tree, or null if there is none
        fun findRegion(
            tree: List<SelectableRegion>,
            selectableRegion: SelectableRegion
        ): SelectableRegion? {
            // The direct children of every node on this level are checked before any recursion,
            // and matching is by id. Example: for A>B>C with target C, A's children hold no C, so
            // the recursion into [B] returns B.
            var r: SelectableRegion? = null

            for (t in tree) {
                if (t.children.isEmpty()) continue

                if (t.children.any { it.id == selectableRegion.id }) {
                    r = t
                    break
                }
            }

            if (r == null) {
                for (t in tree) {
                    val x = findRegion(t.children, selectableRegion)

                    if (x != null) {
                        return x
                    }
                }
            }

            return r
        }

        fun buildRegionTree(selectedPath: String?, list: List<Region>): ImmutableList<SelectableRegion> {
            return list.map {
                // A null selectedPath selects nothing; matching is by id at every depth of the
                // recursion.
                val selected = it.id == selectedPath
                SelectableRegion(
                    it.name,
                    it.id,
                    it.url,
                    buildRegionTree(selectedPath, it.subRegions),
                    selected
                )
            }.toImmutableList()
        }
    }

}
