/*
 * Lazy factory over one PodcastDatabase_Impl: id 0 yields a new PodcastDao and any other id a new
 * EpisodeDao, with a fresh object built on each invoke.
 */
package app.podcasts.db;

import app.database.EpisodeDao;
import app.database.PodcastDao;

import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class PodcastDaoProvider implements Function0 {

    public final int id;
    public final PodcastDatabase_Impl database;

    public PodcastDaoProvider(PodcastDatabase_Impl database, int id) {
        this.id = id;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        PodcastDatabase_Impl database = this.database;
        // For example, id 3 falls to the default branch and gives an EpisodeDao.
        switch (id) {
            case 0:
                return new PodcastDao(database);
            default:
                return new EpisodeDao(database);
        }
    }
}
