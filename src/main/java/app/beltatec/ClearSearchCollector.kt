/*
 * Suspend function that collects a SharedFlow into an EventHandler for the view model, and runs
 * until its coroutine is cancelled.
 */
package app.beltatec

import app.handlers.EventHandler as ViewModelFlowCollector
import kotlinx.coroutines.flow.SharedFlow

class ClearSearchCollector(
    private val queryFlow: SharedFlow<*>,
    private val viewModel: BeltaTecViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        queryFlow.collect(ViewModelFlowCollector(6, viewModel))
    }
}
