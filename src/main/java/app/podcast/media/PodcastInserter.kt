package app.podcast.media

import podcast.EpisodePositionEntity
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import org.koin.android.ext.android.getKoin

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

/** The podcast database of the audio service, from Koin. */
val PodcastAudioService.database: PodcastDatabase
    get() = getKoin().get(PodcastDatabase::class, null, null)
