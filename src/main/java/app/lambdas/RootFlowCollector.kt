/*
 * Turns events from the fragment's root view into a flow, passes it through three nested transform
 * stages, and shows a dialog for each resulting view.
 */
package app.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest

class RootFlowCollector(private val fragment: BaseWebFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rootView = fragment.getBinding2().root
        
        // Conflated buffering keeps only the newest root event when downstream lags, dropping
        // older ones.
        val rootEvents = callbackFlow(ViewEventProducer(rootView)).buffer(Channel.CONFLATED)
        // collectLatest cancels an unfinished ShowDialogCollector call as soon as a newer value
        // arrives.
        TransformedFlow(
            TransformedFlow(FragmentTransformedFlow(rootEvents, 16, fragment), 7),
            6
        ).collectLatest(ShowDialogCollector(fragment))
    }
}
