package app.podcast.search

/**
 * Something the user did on the podcast search page, handed to [BeltaTecViewModel.handleEvent]:
 * a search ([PerformSearch]), a play or pause tap ([PlayPauseClicked]), a play request
 * ([ItemPlayRequested]) or a retry after a failed search ([RetryClicked]).
 */
internal abstract class ScreenEvent

/** Runs the last search again. */
internal data object RetryClicked : ScreenEvent()
