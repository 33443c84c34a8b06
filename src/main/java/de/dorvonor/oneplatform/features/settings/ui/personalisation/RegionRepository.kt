package de.dorvonor.oneplatform.features.settings.ui.personalisation

import app.homeregion.data.HomeRegionSettings
import app.homeregion.data.RegionLocalRepository
import app.homeregion.data.RegionSource
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The home region as the settings see it: the region tree to choose from, the stored home region,
 * and storing a new one. Stores on the app's [scope], so leaving the screen does not stop it.
 */
class RegionRepository(
    private val scope: CoroutineScope,
    private val source: RegionSource,
    private val settings: HomeRegionSettings,
    private val localRepository: RegionLocalRepository,
) {
    /** The region tree under one root, once regions are stored. */
    val regions: Flow<Region> = source.observeRegions()

    /** The stored home region; null while none is stored. */
    val homeRegion: Flow<Region?> = settings.observeData()

    /**
     * The region with [regionId] in the stored tree with its sub-regions, or null when the tree
     * has none with that id. Waits until regions are stored.
     */
    suspend fun getRegion(regionId: String): Region? = findRegion(regionId, regions.first().subRegions)

    /** Each failed load of the regions. */
    val loadFailures: Flow<Unit> = source.loadFailures

    /** Loads the regions from the backend again and stores them. */
    suspend fun refresh() = source.refresh()

    /** Stores the region with [regionId] as the home region; null removes the home region. */
    fun setHomeRegion(regionId: String?) {
        scope.launch { localRepository.saveRegion(regionId) }
    }

    private companion object {
        /** The region with [id] in [regions] or under them, each level searched before the ones below. */
        fun findRegion(id: String, regions: List<Region>): Region? =
            regions.find { it.id == id } ?: regions.firstNotNullOfOrNull { findRegion(id, it.subRegions) }
    }
}
