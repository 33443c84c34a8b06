package app.epaper

import epaper.download.PreferenceObserver

/**
 * Feeds the edition definition the reader picked (as [PreferenceObserver] reads it from the
 * stored settings, null while no definitions are stored) into the view model's internal state
 * flow, from which the issue list and the UI state follow.
 */
class PreferenceObserverJob(
    private val preferenceObserver: PreferenceObserver,
    private val viewModel: EpaperViewModel
) {
    /** Collects until the calling coroutine is cancelled. */
    suspend fun run() {
        preferenceObserver.observeSetting()
            .collect { editionDef -> viewModel.mutableState.value = editionDef }
    }
}
