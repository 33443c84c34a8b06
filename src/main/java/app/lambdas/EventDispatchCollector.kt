/*
 * Suspending lambda that feeds every value of the fragment's web view holder state flow into a
 * StateCollector built with index 1.
 */
package app.lambdas

import kotlinx.coroutines.CoroutineScope

class EventDispatchCollector(private val fragment: BaseWebFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val webViewHolder = fragment.webViewHolder
        val collector = StateCollector(fragment, 1)
        
        // Collecting a shared flow never completes
        webViewHolder.state.collect(collector)
    }
}
