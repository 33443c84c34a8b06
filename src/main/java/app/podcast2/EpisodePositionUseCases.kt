package app.podcast2

import app.podcast.PodcastRepository2

/**
 * What the episode detail view model needs to keep a listening position: the podcast
 * [repository], whose database holds the episode positions.
 */
class EpisodePositionUseCases(
    val repository: PodcastRepository2,
)
