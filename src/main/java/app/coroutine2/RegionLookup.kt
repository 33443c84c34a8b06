package app.coroutine2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

// Sucht die Region zur ID in den lokal gespeicherten Regionen und übergibt sie dem Callback
class RegionLookup(
    private val repository: HomeRegionRepository,
    private val id: String?,
    private val callback: SaveHometownRegion
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first stored value is read. Null means the flow completed without emitting.
        val list = repository.localStore.observeRegions().firstOrNull()
        // A missing ID passes null on, which clears the stored region.
        val x = id ?: run {
            callback(null)
            return
        }

        if (list == null) {
            timber.log.Timber.wtf("Regions not loaded yet")
        } else {
            // If the ID is unknown, the callback is not called and the stored region stays as it
            // was.
            HomeRegionRepository.findRegion(x, list)?.let { callback(it) }
        }
    }
}
