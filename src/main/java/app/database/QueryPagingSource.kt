/*
 * Serves pages of a database query and turns their rows into items of one of two shapes, chosen by
 * kind: episodes with their listening positions, or editions with their download timestamp and
 * last visited page. load moves to the database's query dispatcher and runs PagingLoadBlock there.
 * loadPage runs the paged query through RoomPagingUtil.queryDatabase with convertRows as the row
 * mapper. Table changes reach invalidate through invalidationObserver. Both converters read the
 * cursor twice: first to collect keys for a batched lookup of related rows on listener, then to
 * build the items.
 */
package app.database

import android.database.Cursor
import app.article.store.EditionDao
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionEntity
import app.edition.entity.EditionLastVisitedPageEntity
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity
import app.math.Converters
import app.onboarding.util.AppUtils
import collection.ArrayMap
import collection.LongSparseArray
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import notes.EpisodeEntity
import notes.EpisodePositionEntity
import app.flow2.LoadParams
import paging.LoadResult
import app.flow2.PagingSource
import paging.PagingState
import pagingload.PagingLoadBlock
import pagingutil.RoomPagingUtil
import relations.EpisodeWithPosition
import room.RoomDatabase
import room.RoomSQLiteQuery
import room.ThreadSafeInvalidationObserver
import roomext.getQueryDispatcher

/**
 * kind 0 maps rows to EpisodeWithPosition, and any other value maps them to
 * EditionWithDownloadTimestampAndLastVisitedPageEntity. listener must be an EpisodeDao or an
 * EditionDao to match, or the casts in convertRows throw ClassCastException. tables lists what
 * invalidationObserver watches.
 */
public class QueryPagingSource(
    public val query: RoomSQLiteQuery,
    public val listener: Any,
    public val database: RoomDatabase,
    tables: Array<String>,
    public val kind: Int,
) : PagingSource<Int, Any>() {
    public val loadedPages: AtomicInteger = AtomicInteger(-1)

    /**
     * Ties changes to the listed tables to this source's invalidate.
     */
    public val invalidationObserver: ThreadSafeInvalidationObserver =
        ThreadSafeInvalidationObserver(tables, ::invalidate)

    /**
     * True tells the pager it may jump to a distant position and reload from getRefreshKey.
     */
    override val jumpingSupported: Boolean
        get() = true

    /**
     * Starts the refresh half an initial load before the anchor, so the anchor lands mid-page.
     * Anchor 50 with initialLoadSize 30 gives 35, anchor 10 gives max(0, -5) = 0, and no anchor
     * gives null.
     */
    @Override
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        return Math.max(0, anchorPosition - (state.config.initialLoadSize / 2))
    }

    /**
     * The query and the row conversion run on the database's query dispatcher rather than the
     * caller's thread.
     */
    @Override
    public override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> =
        withContext(database.getQueryDispatcher(), PagingLoadBlock(this, params, null))

    // Loads a page for an already known item count; an invalidated source yields the invalid result.
    public fun loadPage(params: LoadParams<Int>, itemCount: Int): LoadResult<Int, Any> {
        // convertRows is passed in as the mapper for this page's cursor.
        val result = RoomPagingUtil.queryDatabase(params, query, database, itemCount, ::convertRows)
        // The tracker is refreshed before invalid is read, so a change picked up by that refresh
        // can turn this page into the invalid result.
        database.invalidationTracker.refreshVersionsSync()
        @Suppress("UNCHECKED_CAST")
        return if (invalid) RoomPagingUtil.INVALID as LoadResult<Int, Any> else result
    }

    /**
     * Builds one item per cursor row, in cursor order. The list is typed Any because the element
     * type depends on kind.
     */
    public fun convertRows(cursor: Cursor): ArrayList<Any> {
        return when (kind) {
            0 -> {
                // Each column is resolved by name, so the query's column order does not matter.
                val _cursorIndexOfEpisodeId: Int = AppUtils.getColumnIndexOrThrow(cursor, "episodeId")
                val _cursorIndexOfEpisode: Int = AppUtils.getColumnIndexOrThrow(cursor, "episode")
                val _cursorIndexOfPodcastId: Int = AppUtils.getColumnIndexOrThrow(cursor, "podcastId")
                val _cursorIndexOfTitle: Int = AppUtils.getColumnIndexOrThrow(cursor, "title")
                val _cursorIndexOfDescription: Int = AppUtils.getColumnIndexOrThrow(cursor, "description")
                val _cursorIndexOfPubDate: Int = AppUtils.getColumnIndexOrThrow(cursor, "pubDate")
                val _cursorIndexOfDuration: Int = AppUtils.getColumnIndexOrThrow(cursor, "duration")
                val _cursorIndexOfMp3: Int = AppUtils.getColumnIndexOrThrow(cursor, "mp3")
                // Placeholder map from episodeId to null. Its capacity starts at 0 because the row
                // count is not yet known, and repeated ids collapse to one key.
                val _tmpRelationshipCollectionPodcastEpisodePositionEntity: ArrayMap<String, EpisodePositionEntity?> = ArrayMap<String, EpisodePositionEntity?>(0)
                while (cursor.moveToNext()) {
                    val _tmpKey: String
                    _tmpKey = cursor.getString(_cursorIndexOfEpisodeId)
                    _tmpRelationshipCollectionPodcastEpisodePositionEntity.put(_tmpKey, null)
                }
                // Rewinds so the second loop's moveToNext starts again at the first row.
                cursor.moveToPosition(-1)
                (listener as EpisodeDao).fillPositions(_tmpRelationshipCollectionPodcastEpisodePositionEntity)
                // By now fillPositions has filled the map, and the list is sized to the cursor's
                // row count.
                val _result: ArrayList<Any> = ArrayList<Any>(cursor.count)
                while (cursor.moveToNext()) {
                    val _item: EpisodeWithPosition
                    val _tmpPodcastEpisode: EpisodeEntity
                    val _tmpEpisodeId: String
                    _tmpEpisodeId = cursor.getString(_cursorIndexOfEpisodeId)
                    val _tmpEpisode: Int
                    _tmpEpisode = cursor.getInt(_cursorIndexOfEpisode)
                    val _tmpPodcastId: String
                    _tmpPodcastId = cursor.getString(_cursorIndexOfPodcastId)
                    val _tmpTitle: String
                    _tmpTitle = cursor.getString(_cursorIndexOfTitle)
                    val _tmpDescription: String?
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription)
                    }
                    // pubDate is read as a long and passed to Converters.toDate, with null for a
                    // NULL column.
                    val _tmpPubDate: Date?
                    _tmpPubDate = Converters.toDate(
                        if (cursor.isNull(_cursorIndexOfPubDate)) null else cursor.getLong(_cursorIndexOfPubDate),
                    )
                    // isNull comes first because getInt has no null result, so a NULL duration
                    // becomes null rather than a number.
                    val _tmpDuration: Int?
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = cursor.getInt(_cursorIndexOfDuration)
                    }
                    val _tmpMp3: String
                    _tmpMp3 = cursor.getString(_cursorIndexOfMp3)
                    // Column values go straight into EpisodeEntity; only the date is converted.
                    _tmpPodcastEpisode = EpisodeEntity(
                        episodeId = _tmpEpisodeId,
                        episode = _tmpEpisode,
                        podcastId = _tmpPodcastId,
                        title = _tmpTitle,
                        description = _tmpDescription,
                        pubDate = _tmpPubDate,
                        duration = _tmpDuration,
                        mp3 = _tmpMp3,
                    )
                    val _tmpPodcastEpisodePositionEntityCollectionKey: String
                    // The episodeId is read again as the lookup key, and an episode with no
                    // position row gets null from the map.
                    _tmpPodcastEpisodePositionEntityCollectionKey = cursor.getString(_cursorIndexOfEpisodeId)
                    val _tmpPodcastEpisodePositionEntityCollection: EpisodePositionEntity?
                    _tmpPodcastEpisodePositionEntityCollection =
                        _tmpRelationshipCollectionPodcastEpisodePositionEntity.get(_tmpPodcastEpisodePositionEntityCollectionKey)
                    _item = EpisodeWithPosition(
                        podcastEpisode = _tmpPodcastEpisode,
                        podcastEpisodePositionEntity = _tmpPodcastEpisodePositionEntityCollection,
                    )

                    _result.add(_item)
                }
                _result
            }

            else -> {
                val _cursorIndexOfEditionId: Int = AppUtils.getColumnIndexOrThrow(cursor, "editionId")
                val _cursorIndexOfEditionDefId: Int = AppUtils.getColumnIndexOrThrow(cursor, "editionDefId")
                val _cursorIndexOfVisible: Int = AppUtils.getColumnIndexOrThrow(cursor, "visible")
                val _cursorIndexOfPublicationDate: Int = AppUtils.getColumnIndexOrThrow(cursor, "publicationDate")
                val _cursorIndexOfValidFrom: Int = AppUtils.getColumnIndexOrThrow(cursor, "validFrom")
                val _cursorIndexOfValidTo: Int = AppUtils.getColumnIndexOrThrow(cursor, "validTo")
                val _cursorIndexOfUpdatedAt: Int = AppUtils.getColumnIndexOrThrow(cursor, "updatedAt")
                val _cursorIndexOfType: Int = AppUtils.getColumnIndexOrThrow(cursor, "type")
                val _cursorIndexOfThumbnailImage: Int = AppUtils.getColumnIndexOrThrow(cursor, "thumbnailImage")
                val _cursorIndexOfCoverImage: Int = AppUtils.getColumnIndexOrThrow(cursor, "coverImage")
                val _cursorIndexOfCoverImageRatio: Int = AppUtils.getColumnIndexOrThrow(cursor, "coverImageRatio")
                val _cursorIndexOfCoverImageUpdateTimestamp: Int = AppUtils.getColumnIndexOrThrow(cursor, "coverImageUpdateTimestamp")
                // Two maps keyed by editionId collect every id in the first pass. Each id goes
                // into both maps, and duplicates collapse to one key.
                val _tmpRelationshipCollectionEditionDownloadTimestampEntity: LongSparseArray<EditionDownloadTimestampEntity?> = LongSparseArray<EditionDownloadTimestampEntity?>()
                val _tmpRelationshipCollectionEditionLastVisitedPageEntity: LongSparseArray<EditionLastVisitedPageEntity?> = LongSparseArray<EditionLastVisitedPageEntity?>()
                while (cursor.moveToNext()) {
                    val _tmpKey: Long
                    _tmpKey = cursor.getLong(_cursorIndexOfEditionId)
                    _tmpRelationshipCollectionEditionDownloadTimestampEntity.put(_tmpKey, null)
                    val _tmpKey_1: Long
                    _tmpKey_1 = cursor.getLong(_cursorIndexOfEditionId)
                    _tmpRelationshipCollectionEditionLastVisitedPageEntity.put(_tmpKey_1, null)
                }
                cursor.moveToPosition(-1)
                (listener as EditionDao).fillDownloadTimestamps(_tmpRelationshipCollectionEditionDownloadTimestampEntity)
                (listener as EditionDao).fillLastVisitedPages(_tmpRelationshipCollectionEditionLastVisitedPageEntity)
                // Both maps have been handed to EditionDao's fill methods, and their entries are
                // read back by editionId in the second pass.
                val _result_1: ArrayList<Any> = ArrayList<Any>(cursor.count)
                while (cursor.moveToNext()) {
                    val _item_1: EditionWithDownloadTimestampAndLastVisitedPageEntity
                    val _tmpEdition: EditionEntity
                    val _tmpEditionId: Long
                    // editionId is a long and also the key of both related-row maps.
                    _tmpEditionId = cursor.getLong(_cursorIndexOfEditionId)
                    val _tmpEditionDefId: Int
                    _tmpEditionDefId = cursor.getInt(_cursorIndexOfEditionDefId)
                    val _tmpVisible: Boolean
                    val _tmp: Int
                    _tmp = cursor.getInt(_cursorIndexOfVisible)
                    // visible is stored as an integer: any non-zero value, such as 1 or 2, reads
                    // as true, and 0 reads as false.
                    _tmpVisible = _tmp != 0
                    val _tmpPublicationDate: LocalDate
                    val _tmp_1: String?
                    if (cursor.isNull(_cursorIndexOfPublicationDate)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = cursor.getString(_cursorIndexOfPublicationDate)
                    }
                    // publicationDate is stored as text and parsed by Converters.toLocalDate. A
                    // null result throws IllegalStateException through error(), so one bad row
                    // fails the whole page.
                    val _tmp_2: LocalDate? = Converters.toLocalDate(_tmp_1)
                    if (_tmp_2 == null) {
                        error("Expected NON-NULL \'kotlinx.datetime.LocalDate\', but it was NULL.")
                    } else {
                        _tmpPublicationDate = _tmp_2
                    }
                    val _tmpValidFrom: LocalDateTime
                    val _tmp_3: String?
                    if (cursor.isNull(_cursorIndexOfValidFrom)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = cursor.getString(_cursorIndexOfValidFrom)
                    }
                    // validFrom, validTo and updatedAt follow the same rule: they are required,
                    // parsed from text, and a null result throws.
                    val _tmp_4: LocalDateTime? = Converters.toLocalDateTime(_tmp_3)
                    if (_tmp_4 == null) {
                        error("Expected NON-NULL \'kotlinx.datetime.LocalDateTime\', but it was NULL.")
                    } else {
                        _tmpValidFrom = _tmp_4
                    }
                    val _tmpValidTo: LocalDateTime
                    val _tmp_5: String?
                    if (cursor.isNull(_cursorIndexOfValidTo)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = cursor.getString(_cursorIndexOfValidTo)
                    }
                    val _tmp_6: LocalDateTime? = Converters.toLocalDateTime(_tmp_5)
                    if (_tmp_6 == null) {
                        error("Expected NON-NULL \'kotlinx.datetime.LocalDateTime\', but it was NULL.")
                    } else {
                        _tmpValidTo = _tmp_6
                    }
                    val _tmpUpdatedAt: LocalDateTime
                    val _tmp_7: String?
                    if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmp_7 = null
                    } else {
                        _tmp_7 = cursor.getString(_cursorIndexOfUpdatedAt)
                    }
                    val _tmp_8: LocalDateTime? = Converters.toLocalDateTime(_tmp_7)
                    if (_tmp_8 == null) {
                        error("Expected NON-NULL \'kotlinx.datetime.LocalDateTime\', but it was NULL.")
                    } else {
                        _tmpUpdatedAt = _tmp_8
                    }
                    val _tmpType: String
                    _tmpType = cursor.getString(_cursorIndexOfType)
                    val _tmpThumbnailImage: String?
                    if (cursor.isNull(_cursorIndexOfThumbnailImage)) {
                        _tmpThumbnailImage = null
                    } else {
                        _tmpThumbnailImage = cursor.getString(_cursorIndexOfThumbnailImage)
                    }
                    val _tmpCoverImage: String?
                    if (cursor.isNull(_cursorIndexOfCoverImage)) {
                        _tmpCoverImage = null
                    } else {
                        _tmpCoverImage = cursor.getString(_cursorIndexOfCoverImage)
                    }
                    // coverImageRatio is read as a float and is null when the column is NULL.
                    val _tmpCoverImageRatio: Float?
                    if (cursor.isNull(_cursorIndexOfCoverImageRatio)) {
                        _tmpCoverImageRatio = null
                    } else {
                        _tmpCoverImageRatio = cursor.getFloat(_cursorIndexOfCoverImageRatio)
                    }
                    val _tmpCoverImageUpdateTimestamp: LocalDateTime?
                    val _tmp_9: String?
                    if (cursor.isNull(_cursorIndexOfCoverImageUpdateTimestamp)) {
                        _tmp_9 = null
                    } else {
                        _tmp_9 = cursor.getString(_cursorIndexOfCoverImageUpdateTimestamp)
                    }
                    // Unlike the other timestamps, a null here is allowed and kept as null.
                    _tmpCoverImageUpdateTimestamp = Converters.toLocalDateTime(_tmp_9)
                    // The four required dates are non-null here, since each null threw above.
                    _tmpEdition = EditionEntity(
                        editionId = _tmpEditionId,
                        editionDefId = _tmpEditionDefId,
                        visible = _tmpVisible,
                        publicationDate = _tmpPublicationDate,
                        validFrom = _tmpValidFrom,
                        validTo = _tmpValidTo,
                        updatedAt = _tmpUpdatedAt,
                        type = _tmpType,
                        thumbnailImage = _tmpThumbnailImage,
                        coverImage = _tmpCoverImage,
                        coverImageRatio = _tmpCoverImageRatio,
                        coverImageUpdateTimestamp = _tmpCoverImageUpdateTimestamp,
                    )
                    // Both related rows are looked up by the row's editionId; a missing row on
                    // either side leaves that field null.
                    run {
                        val _tmpDownloadTimestampEntityCollectionKey: Long
                        _tmpDownloadTimestampEntityCollectionKey = cursor.getLong(_cursorIndexOfEditionId)
                        val _tmpDownloadTimestampEntityCollection: EditionDownloadTimestampEntity?
                        _tmpDownloadTimestampEntityCollection =
                            _tmpRelationshipCollectionEditionDownloadTimestampEntity.get(_tmpDownloadTimestampEntityCollectionKey)
                        val _tmpEditionLastVisitedPageEntityCollectionKey: Long
                        _tmpEditionLastVisitedPageEntityCollectionKey = cursor.getLong(_cursorIndexOfEditionId)
                        val _tmpEditionLastVisitedPageEntityCollection: EditionLastVisitedPageEntity?
                        _tmpEditionLastVisitedPageEntityCollection =
                            _tmpRelationshipCollectionEditionLastVisitedPageEntity.get(_tmpEditionLastVisitedPageEntityCollectionKey)
                        // Each item carries the edition together with its two related rows, either
                        // of which may be null.
                        _item_1 = EditionWithDownloadTimestampAndLastVisitedPageEntity(
                            edition = _tmpEdition,
                            editionDownloadTimestampEntity = _tmpDownloadTimestampEntityCollection,
                            editionLastVisitedPageEntity = _tmpEditionLastVisitedPageEntityCollection,
                        )
                    }
                    _result_1.add(_item_1)
                }
                _result_1
            }
        }
    }
}
