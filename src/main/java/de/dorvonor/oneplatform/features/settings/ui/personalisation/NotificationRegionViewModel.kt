package de.dorvonor.oneplatform.features.settings.ui.personalisation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.epaper.settings.SettingsNotificationRegionFragmentArgs
import app.result.SelectableRegion
import app.data.wrappers.RegionSelectionListener
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import push.topics.TopicPreferences
import timber.log.Timber

/**
 * The regional push bell (SettingsNotificationRegionFragment): the regions under the region of
 * [args] (regionUrl; the whole first level without one), each marked selected while its push
 * topic is subscribed. Picking a region switches its push topic through the app's
 * RegionSelectionListener (RegionPushHandler: the stored regional topics and the Batch tag).
 */
class NotificationRegionViewModel(
    val args: SettingsNotificationRegionFragmentArgs,
    repository: RegionRepository,
    preferences: TopicPreferences,
    private val regionListener: RegionSelectionListener,
) : ViewModel() {

    /** The regions shown, selected = push topic subscribed. */
    val regions: StateFlow<ImmutableList<SelectableRegion>> =
        combine(repository.regions, preferences.store.data) { root, topics ->
            shownRegions(root, args.regionUrl).map { region ->
                SelectableRegion(region.name, region.id, region.url, persistentListOf(), region.lastPathSegment in topics.regions)
            }.toImmutableList()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    /** Switches the push topic of [region]: on when it is off, off when it is on. */
    fun selectRegion(region: SelectableRegion) {
        Timber.d("Set regional push ${region.url} to ${!region.selected}")
        regionListener.onRegionSelected(region.url, !region.selected)
    }

    private companion object {
        /** The sub-regions of the region with [regionUrl], or that region alone when it has none. */
        fun shownRegions(root: Region, regionUrl: String?): List<Region> {
            val region = regionUrl?.let { findByUrl(it, root.subRegions) } ?: return root.subRegions
            return region.subRegions.ifEmpty { listOf(region) }
        }

        fun findByUrl(url: String, regions: List<Region>): Region? =
            regions.find { it.url == url } ?: regions.firstNotNullOfOrNull { findByUrl(url, it.subRegions) }
    }
}
