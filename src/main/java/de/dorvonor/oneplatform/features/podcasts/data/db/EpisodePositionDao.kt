package de.dorvonor.oneplatform.features.podcasts.data.db

import app.database.EpisodeDao
import podcast.EpisodePositionEntity

/** The listening positions of the podcast database; rows are written through the episode DAO. */
class EpisodePositionDao(private val episodeDao: EpisodeDao) {
    /** Stores [position], replacing the row of the same episode. */
    suspend fun insert(position: EpisodePositionEntity) = episodeDao.insertPosition(position)
}
