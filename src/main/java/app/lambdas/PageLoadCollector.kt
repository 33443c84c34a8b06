/*
 * Suspending lambda that collects the web view holder's effect flow into a StateCollector built
 * with index 0, suspending while collection runs.
 */
package app.lambdas

import kotlinx.coroutines.CoroutineScope

class PageLoadCollector(private val fragment: BaseWebFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val webViewHolder = fragment.webViewHolder
        webViewHolder.effect.collect(
            StateCollector(fragment, 0)
        )
    }
}
