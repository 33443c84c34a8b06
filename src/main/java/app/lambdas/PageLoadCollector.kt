package app.lambdas

import kotlinx.coroutines.CoroutineScope

class PageLoadCollector(private val fragment: BaseWebFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val webViewHolder = fragment.getWebViewHolder()
        // Suspends until the holder's flow completes or the calling coroutine is cancelled.
        webViewHolder.flow.collect(
            StateCollector(fragment, 0)
        )
    }
}
