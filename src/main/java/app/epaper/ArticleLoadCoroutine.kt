package app.epaper

import app.epaper.domain.ArticlesFlowSource
import app.flow.collectors.StateFlowCollector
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
     * through StateFlowCollector into articlesFlow.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val productList = flow.articles()
        val target = repository.articlesFlow
        productList.collect(StateFlowCollector(target, 4))
    }
}
