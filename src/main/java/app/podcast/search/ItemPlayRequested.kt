/*
 * Screen event that stores the given list item as state's playingItem.
 */
package app.podcast.search

import app.podcast.search.model.PodcastListItem

internal data class ItemPlayRequested(val item: PodcastListItem) : ScreenEvent() {
    override fun toString(): String = "ItemClicked(item=$item)"
}
