package app.beltatec

/**
 * Something the user did on the radio podcast search, handed to
 * [BeltaTecViewModel.handleEvent]: a search ([PerformSearchEvent]), a tap on a podcast
 * ([ItemClickedEvent]) or a retry of the last search ([RetrySearchEvent]).
 */
abstract class BeltaTecEvent

/** Runs the last search again. */
data object RetrySearchEvent : BeltaTecEvent()
