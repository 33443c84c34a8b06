package app.podcast.search

import app.podcast.search.model.PodcastListItem

/**
 * The state of the radio episode search page: the search's total hit count, the buffered share of
 * the playing episode (reset on each play or pause tap) and the item last asked to play.
 */
internal data class SearchState(
    val totalHits: Int,
    val bufferedProgress: Float = 0f,
    val playingItem: PodcastListItem? = null,
)
