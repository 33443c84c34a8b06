/*
 * Screen event that toggles playback for the given list item.
 */
package app.podcast.search

import app.podcast.search.model.PodcastListItem

internal data class PlayPauseClicked(val item: PodcastListItem) : ScreenEvent()
