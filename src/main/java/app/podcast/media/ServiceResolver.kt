package app.podcast.media

import app.modules.EmptyMarker
import app.podcast.PodcastCacheManager
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService

// Resolves one of the service's dependencies, selected by kind.
class ServiceResolver(
    val service: PodcastAudioService,
    val kind: Int,
) : () -> Any {
    /**
     * Kind 0 gives EmptyMarker and 1 gives PodcastCacheManager; every other value, negatives
     * included, falls through to PodcastDatabase.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> N7.b_2.z(service).e(null, null, EmptyMarker::class)
            1 -> N7.b_2.z(service).e(null, null, PodcastCacheManager::class)
            else -> N7.b_2.z(service).e(null, null, PodcastDatabase::class)
        }
}
