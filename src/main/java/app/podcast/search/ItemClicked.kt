/*
 * Screen event that carries the podcast list item the user clicked.
 */
package app.podcast.search

import app.podcast.search.model.PodcastListItem

internal data class ItemClicked(val item: PodcastListItem) : ItemEvent()
