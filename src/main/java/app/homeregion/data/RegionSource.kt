package app.homeregion.data

import app.homeregion.serializer.RegionMapper
import app.regions.RegionRemoteSource
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import prefs.regions.RegionPreferenceStore
import timber.log.Timber

/**
 * The region tree to choose the home region from: the stored regions, loaded from the backend and
 * stored when none are stored yet.
 */
class RegionSource(
    private val store: RegionPreferenceStore,
    private val remoteSource: RegionRemoteSource,
) {

    /**
     * The stored regions under one root (no name, id or url of its own) and their changes. Emits
     * nothing until regions are stored; a failed load is logged and leaves it so.
     */
    fun observeRegions(): Flow<Region> = store.observeRegions()
        .onEach { stored -> if (stored == null) refresh() }
        .filterNotNull()
        .map { regions -> Region(name = "", id = "", url = "", subRegions = regions.mapNotNull { RegionMapper.toRegion(it) }) }

    /** Tells of each failed load, as it happens. */
    val loadFailures = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Loads the regions from the backend and stores them. */
    suspend fun refresh() {
        try {
            store.saveRegions(remoteSource.fetchRegions())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Error loading regions.")
            loadFailures.tryEmit(Unit)
        }
    }
}
