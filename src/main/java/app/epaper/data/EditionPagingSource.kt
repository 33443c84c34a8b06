package app.epaper.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import app.article.store.EditionDao
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate

/**
 * The editions of definition [editionDefId] published from [startDate] up to (not including)
 * [endDate], newest first, with their download mark and last visited page, as a paging source.
 * Dates are stored as ISO text, so comparing the text compares the dates.
 */
fun EditionDao.getAll(
    editionDefId: Int,
    startDate: LocalDate,
    endDate: LocalDate,
): PagingSource<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity> =
    EditionPagingSource(this, editionDefId, startDate, endDate)

/**
 * Offset-keyed paging source over the edition table. It invalidates itself when the edition, its
 * download marks or its last visited pages change, so Paging asks for a new one.
 */
class EditionPagingSource(
    private val dao: EditionDao,
    private val editionDefId: Int,
    private val startDate: LocalDate,
    private val endDate: LocalDate,
) : PagingSource<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity>() {

    private val observer = object : InvalidationTracker.Observer(
        arrayOf("EditionEntity", "EditionDownloadTimestampEntity", "EditionLastVisitedPageEntity"),
    ) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        dao.db.invalidationTracker.addWeakObserver(observer)
    }

    override val jumpingSupported: Boolean get() = true

    override fun getRefreshKey(state: PagingState<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override suspend fun load(
        params: LoadParams<Int>,
    ): LoadResult<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity> = try {
        val key = params.key ?: 0
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val (total, ids) = withContext<Pair<Int, List<Long>>>(Dispatchers.IO) {
            val sql = dao.db.openHelper.readableDatabase
            val where = "FROM `EditionEntity` WHERE `editionDefId` = ? AND `publicationDate` >= ? AND `publicationDate` < ?"
            val args = arrayOf<Any?>(editionDefId, startDate.toString(), endDate.toString())
            val total = sql.query("SELECT COUNT(*) $where", args).use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
            val ids = sql.query(
                "SELECT `editionId` $where ORDER BY `publicationDate` DESC LIMIT ? OFFSET ?",
                arrayOf<Any?>(editionDefId, startDate.toString(), endDate.toString(), limit, offset),
            ).use { c -> buildList { while (c.moveToNext()) add(c.getLong(0)) } }
            total to ids
        }
        val items = ids.mapNotNull { dao.findEdition(it) }
        LoadResult.Page(
            data = items,
            prevKey = if (offset <= 0) null else offset,
            nextKey = if (offset + ids.size >= total || ids.isEmpty()) null else offset + ids.size,
            itemsBefore = offset,
            itemsAfter = maxOf(0, total - offset - ids.size),
        )
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        LoadResult.Error(e)
    }
}
