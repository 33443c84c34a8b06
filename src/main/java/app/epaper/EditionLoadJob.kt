/*
 * Sends the clicked search item's article id, page document id and publication date as a
 * navigation event; the action must be ArticleSearchClicked or the cast throws.
 */
package app.epaper

import kotlinx.coroutines.CoroutineScope

class EditionLoadJob(
    private val repository: EpaperViewModel2,
    private val action: EpaperIntent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.eventChannel.send(NavigateToArticleDetail2(
            (action as ArticleSearchClicked).searchItem.articleId,
            action.searchItem.pageDocId,
            action.searchItem.publicationDate
        ))
    }
}
