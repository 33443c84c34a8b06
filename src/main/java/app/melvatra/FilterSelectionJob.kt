/*
 * Waits 200 ms, then passes the EpisodeFilter at filterIndex to the callback; cancellation during
 * the wait skips the callback, and an index outside EpisodeFilter.entries throws.
 */
package app.melvatra

import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter
import kotlinx.coroutines.delay

/**
 * Selects a filter after a short delay
 */
class FilterSelectionJob(
    private val onFilterSelected: (EpisodeFilter) -> Unit,
    private val filterIndex: Int
) {
    suspend fun run() {
        delay(200)
        val filter = EpisodeFilter.entries[filterIndex]
        onFilterSelected(filter)
    }
}
