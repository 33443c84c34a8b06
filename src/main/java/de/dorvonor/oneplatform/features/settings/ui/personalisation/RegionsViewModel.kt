package de.dorvonor.oneplatform.features.settings.ui.personalisation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.SelectableRegion
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * The home region settings (SettingsHomeRegionFragment): one level of the region tree at a time,
 * the home region marked as selected. Picking a region with sub-regions opens them; picking one
 * without stores it as the home region.
 */
class RegionsViewModel(private val repository: RegionRepository) : ViewModel() {

    /** The region picked last; [navigateToNextRegion] acts on it. */
    var selectedRegion: SelectableRegion? = null

    /** The id of the region whose sub-regions are shown; null for the top level. */
    private val currentLevel = MutableStateFlow<String?>(null)

    /** The regions of the shown level, the home region among them marked as selected. */
    val displayedRegions: StateFlow<ImmutableList<SelectableRegion>> =
        combine(repository.regions, repository.homeRegion, currentLevel) { root, homeRegion, level ->
            val tree = toSelectable(root.subRegions, homeRegion?.id)
            (level?.let { findRegion(it, tree)?.children } ?: tree)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    /** Opens the picked region's sub-regions, or stores it as the home region when it has none. */
    fun navigateToNextRegion() {
        val region = selectedRegion ?: return
        if (region.children.isNotEmpty()) {
            currentLevel.value = region.id
        } else {
            Timber.d("Set region ${region.id} as new home region")
            repository.setHomeRegion(region.id)
        }
    }

    companion object {
        fun toSelectable(regions: List<Region>, homeRegionId: String?): ImmutableList<SelectableRegion> =
            regions.map {
                SelectableRegion(it.name, it.id, it.url, toSelectable(it.subRegions, homeRegionId), it.id == homeRegionId)
            }.toImmutableList()

        /** The region with [id] in [tree], each level searched before the ones below it. */
        fun findRegion(id: String, tree: List<SelectableRegion>): SelectableRegion? =
            tree.find { it.id == id } ?: tree.firstNotNullOfOrNull { findRegion(id, it.children) }
    }
}
