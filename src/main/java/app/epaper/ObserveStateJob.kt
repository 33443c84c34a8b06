package app.epaper

import app.dispatch.FeatureSwitchHandler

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
     * Observes the internal state flow of the `viewModel` and processes incoming states using the `stateHandler`.
     *
     * The processing logic is delegated to `FeatureSwitchHandler`.
     */
    suspend fun run() {
        val connectionState = viewModel.mutableState
        // One handler instance serves every emitted state, including the initial null value.
        val stateHandler = FeatureSwitchHandler(viewModel)

        // A StateFlow collect never completes, so run suspends until the calling coroutine is
        // cancelled.
        connectionState
            .collect { state -> stateHandler.handleState(state) }
    }
}
