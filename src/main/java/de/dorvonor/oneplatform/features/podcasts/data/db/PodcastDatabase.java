package de.dorvonor.oneplatform.features.podcasts.data.db;

import androidx.room.RoomDatabase;

import app.database.EpisodeDao;
import app.database.PodcastDao;

/**
 * Room database; Room generates the episode and podcast DAO implementations.
 */
public abstract class PodcastDatabase extends RoomDatabase {

    public abstract EpisodeDao episodeDao();

    public abstract PodcastDao podcastDao();

    /** The listening positions, kept in the episode DAO's position table. */
    public EpisodePositionDao episodePositionDao() {
        return new EpisodePositionDao(episodeDao());
    }

}
