package app.epaper

import epaper.download.PreferenceObserver as ArticlesFlowSource
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the source's flow into the view model's state.
 */
class ArticleLoadCoroutine(
    private val flow: ArticlesFlowSource,
    private val repository: EpaperViewModel2
) : suspend (CoroutineScope) -> Unit {

    /**
     * collect suspends until the flow completes or the coroutine is cancelled. Each value goes
     * into the view model's editionState.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val productList = flow.observeSetting()
        val target = repository.editionState
        productList.collect { target.value = it }
    }
}
