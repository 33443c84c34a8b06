package app.channels

import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.search.SearchPager
import kotlinx.coroutines.flow.Flow

/**
 * The query channel of a paged search whose query changes (the radio episode search of
 * app.podcast.search.BeltaTecViewModel): each [send] starts a new pager on the paging source that
 * [factory] makes for the query, and every loaded result, paired with the search's total hit count,
 * goes through [collector] before it is shown. A newer query drops the pages of the one before.
 */
class QueryChannel<T : Any, R>(
    factory: (String) -> PagingSource<Int, Pair<*, *>>,
    collector: (Pair<R, Int>) -> T,
) {
    @Suppress("UNCHECKED_CAST")
    private val pager = SearchPager(factory) { collector(it as Pair<R, Int>) }

    /** The query last sent; empty before the first search. */
    val lastQuery: String
        get() = pager.query

    /** The mapped results of the latest query. */
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<T>> = pager.flow as Flow<PagingData<T>>

    fun send(query: String) = pager.search(query)
}
