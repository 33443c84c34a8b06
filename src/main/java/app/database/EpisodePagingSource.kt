package app.database

import android.os.CancellationSignal
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.InvalidationTracker
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import relations.EpisodeWithPosition

/**
 * The stored episodes of [podcastId] with their listening positions, highest episode number first
 * (the order the feed pages them in), paged by offset: the key is the offset of a page's first row,
 * or, for a page loaded before the ones already shown, the offset just past its last row.
 * A change to the episode or position tables invalidates the source, so the pager reads again (as
 * Room's generated paging sources do).
 */
class EpisodePagingSource(
    private val dao: EpisodeDao,
    private val podcastId: String,
) : PagingSource<Int, EpisodeWithPosition>() {

    private val registered = AtomicBoolean(false)

    private val observer = object : InvalidationTracker.Observer(arrayOf("PodcastEpisodeEntity", "PodcastEpisodePositionEntity")) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        registerInvalidatedCallback { dao.database.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EpisodeWithPosition> {
        if (registered.compareAndSet(false, true)) {
            dao.database.invalidationTracker.addObserver(observer)
        }
        val key = params.key ?: 0
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) minOf(params.loadSize, key) else params.loadSize
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM PodcastEpisodeEntity WHERE podcastId = ? ORDER BY episode DESC LIMIT ? OFFSET ?", 3,
        )
        statement.bindString(1, podcastId)
        statement.bindLong(2, limit.toLong())
        statement.bindLong(3, offset.toLong())
        val rows = CoroutinesRoom.execute(dao.database, true, CancellationSignal(), Callable { dao.readEpisodes(statement, true) })
        if (invalid) return LoadResult.Invalid()
        return LoadResult.Page(
            data = rows,
            prevKey = if (offset == 0) null else offset,
            nextKey = if (rows.size < params.loadSize) null else offset + rows.size,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, EpisodeWithPosition>): Int? =
        state.anchorPosition?.let { anchor -> maxOf(0, anchor - state.config.initialLoadSize / 2) }
}

/** The episodes of [podcastId] as a paging source (see [EpisodePagingSource]). */
fun EpisodeDao.pagingSource(podcastId: String): PagingSource<Int, EpisodeWithPosition> = EpisodePagingSource(this, podcastId)
