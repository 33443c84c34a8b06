/*
 * Turns reads of a WebPageState into a snapshot flow and drops consecutive equal values. The
 * values then pass through an OperatorFlow with a FlowTransform, and each result is collected into
 * a StateWriter that writes to target.
 */
package epaper

import kotlinx.coroutines.flow.distinctUntilChanged
import adapters.CollectorAdapter
import androidx.compose.runtime.snapshotFlow
import b0.W_2
import collectors.FlowCollectorAdapter
import flows.OperatorFlow
import state.StateWriter
import transforms.FlowTransform
import webview.WebPageState
import webview.WebPageStateReader

/**
 * Collects changes of the web page state and writes them to [target].
 */
internal suspend fun observeWebPageState(pageState: WebPageState, target: W_2<*>) {
    val changes = snapshotFlow(WebPageStateReader(pageState, 3)).distinctUntilChanged()
    OperatorFlow(changes, 11, FlowTransform(3, null, 5))
        .collect(FlowCollectorAdapter(CollectorAdapter(StateWriter(4, target), 9), 4))
}
