/*
 * Turns query results into edition entities as a Callable that EditionDao hands to CoroutinesRoom.
 * Each call opens a cursor on the task's query over the DAO's database and maps rows field by
 * field with the DAO's converters. A finally block then closes the cursor and releases the query,
 * whether or not the mapping succeeded. The two branches that return relations first collect every
 * edition id into two LongSparseArray maps and let the DAO's loaders fill them. They then rewind
 * the cursor and read the rows a second time, with all of this inside one transaction they open
 * themselves.
 */
package app.article.store

import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionEntity
import app.edition.entity.EditionGroup
import app.edition.entity.EditionInlayCrossRef
import app.edition.entity.EditionType
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity
import java.util.concurrent.Callable
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Runs one of the edition queries; [queryKind] selects it:
 * 0 = all editions with their relations, 1 = inlay cross refs,
 * 2 = a single edition, anything else = a single edition with its relations.
 */
class EditionQueryTask(
    val dao: EditionDao,
    val query: RoomSQLiteQuery,
    val queryKind: Int,
) : Callable<Any?> {
    /**
     * Each branch returns its own result type, so callers must cast. The query is released on
     * every path, so a task instance must not be called a second time. In the two transactional
     * branches, an exception ends the transaction without it being marked successful, which rolls
     * it back.
     */
    override fun call(): Any? {
        when (queryKind) {
            // Opens its own transaction so that the edition query and the two relation queries the
            // loaders issue all run within it.
            0 -> {
                val query = query
                val dao = dao
                val db = dao.db
                db.beginTransaction()
                try {
                    // Passing true permits Room to copy the cursor into memory; the rows are
                    // walked twice below, with the relation queries run between the two passes.
                    val _cursor = androidx.room.util.query(db, query, true, null)
                    try {
                        // Each index lookup throws IllegalArgumentException when its column is
                        // missing from the result, before any row is read.
                        val _cursorIndexOfEditionId = getColumnIndexOrThrow(_cursor, "editionId")
                        val _cursorIndexOfEditionDefId = getColumnIndexOrThrow(_cursor, "editionDefId")
                        val _cursorIndexOfVisible = getColumnIndexOrThrow(_cursor, "visible")
                        val _cursorIndexOfPublicationDate =
                            getColumnIndexOrThrow(_cursor, "publicationDate")
                        val _cursorIndexOfValidFrom = getColumnIndexOrThrow(_cursor, "validFrom")
                        val _cursorIndexOfValidTo = getColumnIndexOrThrow(_cursor, "validTo")
                        val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfThumbnailImage =
                            getColumnIndexOrThrow(_cursor, "thumbnailImage")
                        val _cursorIndexOfCoverImage = getColumnIndexOrThrow(_cursor, "coverImage")
                        val _cursorIndexOfCoverImageRatio =
                            getColumnIndexOrThrow(_cursor, "coverImageRatio")
                        val _cursorIndexOfCoverImageUpdateTimestamp =
                            getColumnIndexOrThrow(_cursor, "coverImageUpdateTimestamp")
                        // Holds one map per relation, both keyed by edition id and filled in place
                        // by the DAO loaders.
                        val _collectionMapDownloadTimestamp =
                            LongSparseArray<EditionDownloadTimestampEntity?>()
                        val _collectionMapLastVisitedPage = LongSparseArray<EditionGroup?>()
                        // In the first pass every row's id becomes a key with a null value. A
                        // repeated id stays a single key, so its relations are loaded once and
                        // shared by every row with that id.
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getLong(_cursorIndexOfEditionId)
                            _collectionMapDownloadTimestamp.put(_tmpKey, null)
                            // Reads the id column again instead of reusing _tmpKey, and both maps
                            // end up with the same key set.
                            _collectionMapLastVisitedPage.put(_cursor.getLong(_cursorIndexOfEditionId), null)
                        }
                        // Rewinds to before the first row; without this the second loop would
                        // start past the end and return an empty list.
                        _cursor.moveToPosition(-1)
                        // Each loader replaces the null for ids it finds, and ids with no related
                        // row keep null. For example, rows with ids 7 and 9 and a download
                        // timestamp only for 7 give {7: entity, 9: null}.
                        dao.loadDownloadTimestamps(_collectionMapDownloadTimestamp)
                        dao.loadLastVisitedPages(_collectionMapLastVisitedPage)
                        // Sized to the row count, because one item is added per row, including
                        // rows with repeated ids.
                        val _result = ArrayList<EditionWithDownloadTimestampAndLastVisitedPageEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: EditionWithDownloadTimestampAndLastVisitedPageEntity
                            val _tmpEdition: EditionEntity
                            // publicationDate, validFrom, validTo and updatedAt throw
                            // IllegalStateException when the column is NULL or the converter
                            // yields null. The image columns and coverImageUpdateTimestamp stay
                            // null instead, and visible is true for any nonzero integer.
                            _tmpEdition = EditionEntity(
                                editionId = _cursor.getLong(_cursorIndexOfEditionId),
                                editionDefId = _cursor.getInt(_cursorIndexOfEditionDefId), visible = _cursor.getInt(
                                    _cursorIndexOfVisible,
                                ) != 0, publicationDate = dao.converters.toLocalDate(
                                    if (_cursor.isNull(
                                            _cursorIndexOfPublicationDate,
                                        )
                                    ) null else _cursor.getString(_cursorIndexOfPublicationDate),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDate', but it was NULL."),
                                validFrom = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfValidFrom)) null else _cursor.getString(
                                        _cursorIndexOfValidFrom,
                                    ),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL."),
                                validTo = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfValidTo)) null else _cursor.getString(
                                        _cursorIndexOfValidTo,
                                    ),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL."),
                                updatedAt = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfUpdatedAt)) null else _cursor.getString(
                                        _cursorIndexOfUpdatedAt,
                                    ),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL."),
                                type = _cursor.getString(_cursorIndexOfType), thumbnailImage = if (_cursor.isNull(
                                        _cursorIndexOfThumbnailImage,
                                    )
                                ) null else _cursor.getString(_cursorIndexOfThumbnailImage), coverImage = if (_cursor.isNull(
                                        _cursorIndexOfCoverImage,
                                    )
                                ) null else _cursor.getString(_cursorIndexOfCoverImage), coverImageRatio = if (_cursor.isNull(
                                        _cursorIndexOfCoverImageRatio,
                                    )
                                ) null else _cursor.getFloat(
                                    _cursorIndexOfCoverImageRatio,
                                ), coverImageUpdateTimestamp = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfCoverImageUpdateTimestamp)) null else _cursor.getString(
                                        _cursorIndexOfCoverImageUpdateTimestamp,
                                    ),
                                ),
                            )
                            // get returns null for an id that the loader did not fill, so that
                            // relation on the item is null.
                            val _tmpDownloadTimestamp: EditionDownloadTimestampEntity? = _collectionMapDownloadTimestamp.get(_cursor.getLong(_cursorIndexOfEditionId))
                            val _tmpLastVisitedPage: EditionGroup? = _collectionMapLastVisitedPage.get(_cursor.getLong(_cursorIndexOfEditionId))
                            _item = EditionWithDownloadTimestampAndLastVisitedPageEntity(
                                edition = _tmpEdition, downloadTimestamp = _tmpDownloadTimestamp, lastVisitedPage = _tmpLastVisitedPage
                            )
                            _result.add(_item)
                        }
                        // Reached only after every row has mapped without throwing; endTransaction
                        // in the outer finally then commits.
                        db.setTransactionSuccessful()
                        return _result
                    } finally {
                        // Because the finally blocks are nested, the cursor is closed and the
                        // query released before endTransaction runs.
                        _cursor.close()
                        // release returns the statement to Room's pool, so this query object must
                        // not be bound or run again.
                        query.release()
                    }
                } finally {
                    // Runs even when mapping throws; without setTransactionSuccessful having run,
                    // the transaction is rolled back.
                    db.endTransaction()
                }
            }

            // Reads inlay cross refs with no transaction and no relation loading, so a single pass
            // over the cursor is enough.
            1 -> {
                val _cursor =
                    androidx.room.util.query(dao.db, query, false, null)
                try {
                    val _cursorIndexOfEditionId = getColumnIndexOrThrow(_cursor, "editionId")
                    val _cursorIndexOfInlayEditionId =
                        getColumnIndexOrThrow(_cursor, "inlayEditionId")
                    val _cursorIndexOfInlayEditionDefId =
                        getColumnIndexOrThrow(_cursor, "inlayEditionDefId")
                    val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                    // Sized to the row count, and an empty result gives an empty list rather than
                    // null.
                    val _result = ArrayList<EditionInlayCrossRef>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: EditionInlayCrossRef
                        val _tmpEditionId: Long
                        _tmpEditionId = _cursor.getLong(_cursorIndexOfEditionId)
                        val _tmpInlayEditionId: Long
                        _tmpInlayEditionId = _cursor.getLong(_cursorIndexOfInlayEditionId)
                        val _tmpInlayEditionDefId: Int
                        _tmpInlayEditionDefId = _cursor.getInt(_cursorIndexOfInlayEditionDefId)
                        // The variable is declared non-null, so a NULL type column fails here with
                        // an exception before the enum match.
                        val _tmpTypeValue: String = _cursor.getString(_cursorIndexOfType)
                        val _tmpType: EditionType
                        // The match is exact, so only INTERSTITIAL and UNKNOWN are accepted. A
                        // lowercase interstitial or any other text throws
                        // IllegalArgumentException, which aborts the whole list.
                        _tmpType = when (_tmpTypeValue) {
                            "INTERSTITIAL" -> EditionType.INTERSTITIAL
                            "UNKNOWN" -> EditionType.UNKNOWN
                            else -> throw IllegalArgumentException(
                                "Can't convert value to enum, unknown value: " + _tmpTypeValue,
                            )
                        }
                        _item = EditionInlayCrossRef(
                            editionId = _tmpEditionId,
                            inlayEditionId = _tmpInlayEditionId,
                            inlayEditionDefId = _tmpInlayEditionDefId,
                            type = _tmpType,
                        )
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    query.release()
                }
            }

            // Maps at most one edition, reading only the first row and ignoring any further rows.
            // It opens no transaction and loads no relations.
            2 -> {
                val _cursor =
                    androidx.room.util.query(dao.db, query, false, null)
                try {
                    // Missing columns throw here even when the result has no rows.
                    val _cursorIndexOfEditionId = getColumnIndexOrThrow(_cursor, "editionId")
                    val _cursorIndexOfEditionDefId = getColumnIndexOrThrow(_cursor, "editionDefId")
                    val _cursorIndexOfVisible = getColumnIndexOrThrow(_cursor, "visible")
                    val _cursorIndexOfPublicationDate =
                        getColumnIndexOrThrow(_cursor, "publicationDate")
                    val _cursorIndexOfValidFrom = getColumnIndexOrThrow(_cursor, "validFrom")
                    val _cursorIndexOfValidTo = getColumnIndexOrThrow(_cursor, "validTo")
                    val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
                    val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfThumbnailImage =
                        getColumnIndexOrThrow(_cursor, "thumbnailImage")
                    val _cursorIndexOfCoverImage = getColumnIndexOrThrow(_cursor, "coverImage")
                    val _cursorIndexOfCoverImageRatio =
                        getColumnIndexOrThrow(_cursor, "coverImageRatio")
                    val _cursorIndexOfCoverImageUpdateTimestamp =
                        getColumnIndexOrThrow(_cursor, "coverImageUpdateTimestamp")
                    val _result: EditionEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpEditionId: Long
                        _tmpEditionId = _cursor.getLong(_cursorIndexOfEditionId)
                        val _tmpEditionDefId: Int
                        _tmpEditionDefId = _cursor.getInt(_cursorIndexOfEditionDefId)
                        val _tmpVisible: Boolean
                        // 0 reads as false and any other integer as true.
                        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible) != 0
                        val _tmpPublicationDate: LocalDate
                        // This and the next three date columns throw IllegalStateException when
                        // NULL or when the converter returns null.
                        _tmpPublicationDate = dao.converters.toLocalDate(
                            if (_cursor.isNull(
                                    _cursorIndexOfPublicationDate,
                                )
                            ) null else _cursor.getString(_cursorIndexOfPublicationDate),
                        ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDate', but it was NULL.")
                        val _tmpValidFrom: LocalDateTime
                        _tmpValidFrom = dao.converters.toLocalDateTime(
                            if (_cursor.isNull(_cursorIndexOfValidFrom)) null else _cursor.getString(
                                _cursorIndexOfValidFrom,
                            ),
                        ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
                        val _tmpValidTo: LocalDateTime
                        _tmpValidTo = dao.converters.toLocalDateTime(
                            if (_cursor.isNull(_cursorIndexOfValidTo)) null else _cursor.getString(
                                _cursorIndexOfValidTo,
                            ),
                        ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
                        val _tmpUpdatedAt: LocalDateTime
                        _tmpUpdatedAt = dao.converters.toLocalDateTime(
                            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) null else _cursor.getString(
                                _cursorIndexOfUpdatedAt,
                            ),
                        ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
                        val _tmpType: String
                        _tmpType = _cursor.getString(_cursorIndexOfType)
                        val _tmpThumbnailImage: String?
                        _tmpThumbnailImage = if (_cursor.isNull(_cursorIndexOfThumbnailImage)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfThumbnailImage)
                        }
                        val _tmpCoverImage: String?
                        _tmpCoverImage = if (_cursor.isNull(_cursorIndexOfCoverImage)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfCoverImage)
                        }
                        // The isNull check matters here, because getFloat on a NULL column returns
                        // 0; without it a missing ratio would read as 0.0 instead of null.
                        val _tmpCoverImageRatio: Float?
                        if (_cursor.isNull(_cursorIndexOfCoverImageRatio)) {
                            _tmpCoverImageRatio = null
                        } else {
                            _tmpCoverImageRatio = _cursor.getFloat(_cursorIndexOfCoverImageRatio)
                        }
                        // Unlike the four dates above, a null here is kept without throwing.
                        val _tmpCoverImageUpdateTimestamp: LocalDateTime?
                        _tmpCoverImageUpdateTimestamp = dao.converters.toLocalDateTime(
                            if (_cursor.isNull(_cursorIndexOfCoverImageUpdateTimestamp)) null else _cursor.getString(
                                _cursorIndexOfCoverImageUpdateTimestamp,
                            ),
                        )
                        _result = EditionEntity(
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
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    query.release()
                }
            }

            else -> {
                // Follows the same steps as kind 0 but keeps only the first row. Relations are
                // still loaded for every id the query returned, so three rows mean three ids are
                // queried while only one item is built.
                val query = query
                val dao = dao
                val db = dao.db
                db.beginTransaction()
                try {
                    // Permits copying for the same reason as kind 0: the rows are walked before
                    // and after the relation queries.
                    val _cursor = androidx.room.util.query(db, query, true, null)
                    try {
                        val _cursorIndexOfEditionId = getColumnIndexOrThrow(_cursor, "editionId")
                        val _cursorIndexOfEditionDefId =
                            getColumnIndexOrThrow(_cursor, "editionDefId")
                        val _cursorIndexOfVisible = getColumnIndexOrThrow(_cursor, "visible")
                        val _cursorIndexOfPublicationDate =
                            getColumnIndexOrThrow(_cursor, "publicationDate")
                        val _cursorIndexOfValidFrom = getColumnIndexOrThrow(_cursor, "validFrom")
                        val _cursorIndexOfValidTo = getColumnIndexOrThrow(_cursor, "validTo")
                        val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_cursor, "updatedAt")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfThumbnailImage =
                            getColumnIndexOrThrow(_cursor, "thumbnailImage")
                        val _cursorIndexOfCoverImage = getColumnIndexOrThrow(_cursor, "coverImage")
                        val _cursorIndexOfCoverImageRatio =
                            getColumnIndexOrThrow(_cursor, "coverImageRatio")
                        val _cursorIndexOfCoverImageUpdateTimestamp =
                            getColumnIndexOrThrow(_cursor, "coverImageUpdateTimestamp")
                        val _collectionMapDownloadTimestamp =
                            LongSparseArray<EditionDownloadTimestampEntity?>()
                        val _collectionMapLastVisitedPage = LongSparseArray<EditionGroup?>()
                        // Collects every row's id into both maps, exactly as kind 0 does.
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getLong(_cursorIndexOfEditionId)
                            _collectionMapDownloadTimestamp.put(_tmpKey, null)
                            _collectionMapLastVisitedPage.put(_cursor.getLong(_cursorIndexOfEditionId), null)
                        }
                        _cursor.moveToPosition(-1)
                        dao.loadDownloadTimestamps(_collectionMapDownloadTimestamp)
                        dao.loadLastVisitedPages(_collectionMapLastVisitedPage)
                        val _result: EditionWithDownloadTimestampAndLastVisitedPageEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpEdition: EditionEntity
                            _tmpEdition = EditionEntity(
                                editionId = _cursor.getLong(_cursorIndexOfEditionId),
                                editionDefId = _cursor.getInt(_cursorIndexOfEditionDefId), visible = _cursor.getInt(
                                    _cursorIndexOfVisible,
                                ) != 0, publicationDate = dao.converters.toLocalDate(
                                    if (_cursor.isNull(
                                            _cursorIndexOfPublicationDate,
                                        )
                                    ) null else _cursor.getString(_cursorIndexOfPublicationDate),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDate', but it was NULL."),
                                validFrom = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfValidFrom)) null else _cursor.getString(
                                        _cursorIndexOfValidFrom,
                                    ),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL."),
                                validTo = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfValidTo)) null else _cursor.getString(
                                        _cursorIndexOfValidTo,
                                    ),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL."),
                                updatedAt = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfUpdatedAt)) null else _cursor.getString(
                                        _cursorIndexOfUpdatedAt,
                                    ),
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL."),
                                type = _cursor.getString(_cursorIndexOfType), thumbnailImage = if (_cursor.isNull(
                                        _cursorIndexOfThumbnailImage,
                                    )
                                ) null else _cursor.getString(_cursorIndexOfThumbnailImage), coverImage = if (_cursor.isNull(
                                        _cursorIndexOfCoverImage,
                                    )
                                ) null else _cursor.getString(_cursorIndexOfCoverImage), coverImageRatio = if (_cursor.isNull(
                                        _cursorIndexOfCoverImageRatio,
                                    )
                                ) null else _cursor.getFloat(
                                    _cursorIndexOfCoverImageRatio,
                                ), coverImageUpdateTimestamp = dao.converters.toLocalDateTime(
                                    if (_cursor.isNull(_cursorIndexOfCoverImageUpdateTimestamp)) null else _cursor.getString(
                                        _cursorIndexOfCoverImageUpdateTimestamp,
                                    ),
                                ),
                            )
                            // Both lookups use the first row's id, and a relation missing for it
                            // gives null.
                            val _tmpDownloadTimestamp: EditionDownloadTimestampEntity? = _collectionMapDownloadTimestamp.get(_cursor.getLong(_cursorIndexOfEditionId))
                            val _tmpLastVisitedPage: EditionGroup? = _collectionMapLastVisitedPage.get(_cursor.getLong(_cursorIndexOfEditionId))
                            _result = EditionWithDownloadTimestampAndLastVisitedPageEntity(
                                edition = _tmpEdition, downloadTimestamp = _tmpDownloadTimestamp, lastVisitedPage = _tmpLastVisitedPage
                            )
                        } else {
                            _result = null
                        }
                        db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                        query.release()
                    }
                } finally {
                    // Ends the transaction after the cursor is closed, rolling back if
                    // setTransactionSuccessful was not reached.
                    db.endTransaction()
                }
            }
        }
    }
}
