/*
 * Screen event asking the view model to run a search for searchQuery.
 */
package app.podcast.search

internal data class PerformSearch(val searchQuery: String) : ScreenEvent()
