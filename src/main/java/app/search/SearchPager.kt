package app.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The paged results of a search whose query changes: each [search] starts a new pager on the
 * paging source [pagingSourceFactory] makes for the query, and every loaded item is handed to
 * [itemMapper] before it is shown. A newer query drops the pages of the one before.
 *
 * The same query sent again (a retry) starts a new pager as well.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchPager(
    private val pagingSourceFactory: (String) -> Any?,
    private val itemMapper: (Any) -> Any?,
) {
    // As the search view model's query channel: the latest query is kept for a new collector, and a
    // query sent while the pager is busy replaces the one waiting.
    private val queries = MutableSharedFlow<String>(1, 0, BufferOverflow.DROP_OLDEST)

    /** The query last sent; empty before the first search. */
    var query: String = ""
        private set

    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Any>> = queries.flatMapLatest { query ->
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            pagingSourceFactory(query) as PagingSource<Int, Any>
        }.flow.map { pagingData -> pagingData.map { item -> itemMapper(item) as Any } }
    }

    fun search(query: String) {
        this.query = query
        queries.tryEmit(query)
    }

    private companion object {
        /** Results per page; the first load asks for three pages, as Paging does by default. */
        const val PAGE_SIZE = 20
    }
}
