package podcastdao

/**
 * The names Room gives the generated DAOs of PodcastDatabase; here the DAOs are written out as
 * app.database.PodcastDao and app.database.EpisodeDao themselves.
 */
typealias PodcastDao_Impl = app.database.PodcastDao

typealias EpisodeDao_Impl = app.database.EpisodeDao
