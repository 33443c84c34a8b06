/*
 * Each call resolves one dependency from the service's Koin container, choosing the requested
 * class by the integer kind fixed at construction.
 */
package app.podcast.media

import app.modules.EmptyMarker
import org.koin.android.ext.android.getKoin
import androidx.media3.datasource.cache.SimpleCache as PodcastCacheManager
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService

// Resolves one of the service's dependencies, selected by kind.
class ServiceResolver(
    val service: PodcastAudioService,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Kind 0 gives EmptyMarker and 1 gives the cache; any other value, negatives included,
            // falls through to PodcastDatabase.
            0 -> service.getKoin().get<Any>(EmptyMarker::class, null, null)
            1 -> service.getKoin().get<Any>(PodcastCacheManager::class, null, null)
            else -> service.getKoin().get<Any>(PodcastDatabase::class, null, null)
        }
}
