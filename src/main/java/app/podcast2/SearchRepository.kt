package app.podcast2

import app.podcast.PodcastRepository2
import app.podcast.search.model.PodcastListItem

/**
 * The search results asked to play: a found episode is kept in the podcast database, with its
 * podcast when that is not stored yet, so that the player queues it as a stored one.
 */
class SearchRepository(private val repository: PodcastRepository2) {

    suspend fun markRequested(item: PodcastListItem) {
        if (repository.getPodcastItem(item.item.id) == null) repository.insertPodcast(item.item)
        repository.insertEpisode(item.episode)
    }
}
