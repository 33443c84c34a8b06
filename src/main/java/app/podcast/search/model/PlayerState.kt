package app.podcast.search.model

/**
 * The player state the search results are mapped against: the values of the podcast player's
 * playback flow.
 */
typealias PlayerState = app.playback.PlaybackInfo
