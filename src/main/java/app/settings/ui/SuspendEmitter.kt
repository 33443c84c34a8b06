package app.settings.ui

import collectors.ValueCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Runs until its scope is cancelled, handing each state value to ValueCollector.
 */
class SuspendEmitter(val viewModel: StatusViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting a state flow never completes normally.
        viewModel.state.collect(ValueCollector(1, viewModel))
    }
}
