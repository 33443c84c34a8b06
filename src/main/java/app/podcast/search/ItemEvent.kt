package app.podcast.search

/**
 * Something the user did on a search result that the podcast screen itself handles: opening the
 * episode ([ItemClicked]) or closing the player ([CloseRequested]).
 */
abstract class ItemEvent

/** Closes the podcast player. */
data object CloseRequested : ItemEvent()
