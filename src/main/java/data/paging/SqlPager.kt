/*
 * Loads one page of rows for a paging source by wrapping a Room query in LIMIT and OFFSET. The
 * load key is a row offset. queryPage derives the start and length from it by load type, runs the
 * wrapped query, maps the cursor, then returns keys for the neighbouring pages and the number of
 * rows left after this page. maxCount is the caller's total row count and bounds the refresh
 * start, the next key and itemsAfter.
 */
package data.paging

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.flow2.LoadParams
import app.flow2.LoadResultPage
import app.flow2.PagerSupport
import app.flow2.Prepend
import app.flow2.Refresh
import app.util.UiHelpers

abstract class SqlPager {
    companion object {
        val pager = PagerSupport()

        inline fun queryPage(
            loadParams: LoadParams,
            sourceQuery: RoomSQLiteQuery,
            db: RoomDatabase,
            maxCount: Int,
            mapper: (Cursor) -> List<Any>,
        ): LoadResultPage {
            // A null key, as on the first load, starts at row 0.
            val offset = (loadParams.key as Int?) ?: 0
            val isRefreshPastEnd = loadParams is Refresh &&
                    offset >= maxCount
            val isPrepend = loadParams is Prepend
            var realLoadLength = loadParams.loadSize
            val actualOffset = when {
                // A prepend reads the rows before offset. Example: offset 50 with loadSize 20
                // gives LIMIT 20 OFFSET 30. Offset 5 shrinks it to LIMIT 5 OFFSET 0, and offset 0
                // gives LIMIT 0, an empty page.
                isPrepend -> {
                    if (offset < realLoadLength) {
                        realLoadLength = offset
                        0
                    } else offset - realLoadLength
                }

                // A refresh at or beyond the end shows the last full page instead. Example:
                // maxCount 100 with loadSize 20 starts at 80.
                isRefreshPastEnd -> maxOf(0, maxCount - loadParams.loadSize)
                else -> offset
            }
            val sql =
                "SELECT * FROM ( " + sourceQuery.sql + " ) LIMIT " + realLoadLength + " OFFSET " + actualOffset
            val query = UiHelpers.obtainQuery(sourceQuery.argCount, sql)
            query.copyArgumentsFrom(sourceQuery)
            val cursor = db.query(query, null)
            // The cursor is closed and the query released even when the mapper throws.
            val data = try {
                mapper.invoke(cursor)
            } finally {
                cursor.close()
                query.release()
            }
            // This is the row index just past this page, used as the next key. Example: offset 30
            // with 20 rows gives 50.
            val totalCount = actualOffset + data.size
            // No next key after an empty or short page, or once the end of the data is reached
            val nextKey =
                totalCount.takeIf { data.isNotEmpty() && data.size >= realLoadLength && totalCount < maxCount }
            // The page's own start serves as the prepend key, and the next prepend loads the rows
            // just before it.
            val prevKey =
                actualOffset.takeIf { actualOffset > 0 && data.isNotEmpty() }

            return LoadResultPage(
                data = data,
                nextKey = nextKey,
                prevKey = prevKey,
                currentRangeStart = actualOffset,
                itemsAfter = maxOf(0, maxCount - totalCount)
            )
        }
    }

}
