/*
 * A suspend function object whose invoke() passes its stored DAO, item list, id, date and count to
 * UiHelpers.replaceArticles.
 */
package app.article.store

import kotlinx.datetime.LocalDate
import ui.UiHelpers

class ArticleSuspendLambda(
        private val dao: ArticleDao,
        private val items: ArrayList<*>,
        private val id: Long,
        private val date: LocalDate,
        private val count: Int,
) : suspend () -> Unit {

    override suspend fun invoke() {
        UiHelpers.replaceArticles(dao, items, id, date, count)
    }
}
