package app.epaper

/**
 * Represents a job that observes and handles state changes in a ViewModel.
 *
 * This class is responsible for collecting state updates from an internal state flow
 * and delegating them to a handler for further processing.
 *
 * @constructor Initializes the job with a specific ViewModel instance.
 * @property viewModel The ViewModel instance whose state changes are being observed.
 */
class ObserveStateJob(
    private val viewModel: EpaperViewModel
) {
    /**
     * Observes the internal state flow of the `viewModel` (the picked edition definition) and
     * writes each value into the view model's UI state as selectedEpaperEditionDef.
     */
    suspend fun run() {
        val connectionState = viewModel.mutableState

        // A StateFlow collect never completes, so run suspends until the calling coroutine is
        // cancelled.
        connectionState
            .collect { state -> viewModel.setState { copy(selectedEpaperEditionDef = state) } }
    }
}
