package app.podcast.media

import podcast.EpisodePositionEntity
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService

// Stores the given episode position through the podcast database's DAO.
class PodcastInserter(
    private val service: PodcastAudioService,
) {
    /**
     * Suspends until the DAO call returns; the item is passed on unchanged.
     */
    suspend fun insert(item: EpisodePositionEntity) {
        service.database.episodeDao().insertPosition(item)
    }
}
