/*
 * Reads edition relations and starts edition queries against a Room database. The two loader
 * methods take a LongSparseArray whose keys are edition ids and run one IN query over those keys.
 * Each key that has a matching row gets that row's entity written in place, and every other key
 * keeps its value. EditionQueryTask pre-fills such maps with nulls and calls both loaders before
 * it builds results, reading db and converters from this DAO as it goes. The suspend methods hand
 * callables to CoroutinesRoom.execute with the inTransaction flag set, and findEdition casts
 * whatever its EditionQueryTask returns.
 */
package app.article.store

import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionGroup
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity
import app.math.Converters
import app.room.InsertAdapter
import app.room.SharedStatement
import app.room.UpdateAdapter
import app.storage.UpsertAdapter

/**
 * The DAO (Data Access Object) for the Edition entity.
 */
class EditionDao(__db: RoomDatabase) {
    /**
     * Parses stored date strings for both loaders here and for every EditionQueryTask branch that
     * reads date columns, which reach it through this field.
     */
    val converters: Converters = Converters
    /**
     * Every query in this class and in EditionQueryTask runs on this database, and
     * EditionQueryTask also opens its transactions on it.
     */
    val db: RoomDatabase = __db
    val insertAdapter: EditionInsertAdapter = EditionInsertAdapter(__db, this, 0)
    val sharedStatement: SharedStatement = SharedStatement(__db, 23)
    val otherSharedStatement: SharedStatement = SharedStatement(__db, 24)
    val upsertAdapter: UpsertAdapter =
        UpsertAdapter(EditionInsertAdapter(__db, this, 1), 11, EditionUpdateAdapter(__db, this, 0))
    val otherUpsertAdapter: UpsertAdapter =
        UpsertAdapter(EditionInsertAdapter(__db, this, 2), 11, EditionUpdateAdapter(__db, this, 1))
    val plainUpsertAdapter: UpsertAdapter =
        UpsertAdapter(InsertAdapter(__db, 12), 11, UpdateAdapter(__db, 2))

    /**
     * Fills _map in place from EditionDownloadTimestampEntity, and an empty map returns before any
     * query is built. Rows are matched back to keys through containsKey, so only keys already
     * present can receive an entity.
     */
    fun loadDownloadTimestamps(_map: LongSparseArray<EditionDownloadTimestampEntity?>) {
        if (_map.isEmpty()) {
            return
        }
        // SQLite allows at most 999 bound parameters, so larger key sets are fetched in chunks.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false, EditionDaoRelationLoader(this, 1))
            return
        }
        val _stringBuilder = StringBuilder(
            "SELECT `editionId`,`downloadDateTime`,`isAutomaticDownload` FROM `EditionDownloadTimestampEntity` WHERE `editionId` IN (",
        )
        val _inputSize = _map.size()
        // With 3 keys this builds IN (?,?,?) and a statement with 3 argument slots, which the loop
        // below binds starting at index 1 because SQLite numbers arguments from 1.
        appendPlaceholders(_stringBuilder, _inputSize)
        val _sql = _stringBuilder.append(")").toString()
        val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize)
        val _keyCount = _map.size()
        var _argIndex = 1
        for (i in 0 until _keyCount) {
            _stmt.bindLong(_argIndex, _map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(db, _stmt, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "editionId")
            // If the result has no editionId column the method returns with the map unchanged, and
            // the finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    // Columns 0, 1 and 2 follow the order of the SELECT list above, so that list
                    // and these indices must change together.
                    val _tmpEditionId = _cursor.getLong(0)
                    // A NULL downloadDateTime, or one the converter turns into null, throws
                    // IllegalStateException; entries already written before that row stay in the
                    // map.
                    val _tmpDownloadDateTime = converters.toLocalDateTime(
                        if (_cursor.isNull(1)) null else _cursor.getString(1),
                    ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
                    // Any nonzero integer, such as 1, reads as true, and 0 reads as false.
                    val _tmpIsAutomaticDownload = _cursor.getInt(2) != 0
                    _map.put(
                        _tmpKey,
                        EditionDownloadTimestampEntity(_tmpEditionId, _tmpDownloadDateTime, _tmpIsAutomaticDownload),
                    )
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Uses the same steps as loadDownloadTimestamps, but over EditionLastVisitedPageEntity; each
     * matching key gets an EditionGroup built with the page first and the edition id second.
     */
    fun loadLastVisitedPages(_map: LongSparseArray<EditionGroup?>) {
        if (_map.isEmpty()) {
            return
        }
        // SQLite allows at most 999 bound parameters, so larger key sets are fetched in chunks.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, false, EditionDaoRelationLoader(this, 0))
            return
        }
        val _stringBuilder = StringBuilder(
            "SELECT `editionId`,`lastVisitedPage` FROM `EditionLastVisitedPageEntity` WHERE `editionId` IN (",
        )
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        val _sql = _stringBuilder.append(")").toString()
        val _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize)
        val _keyCount = _map.size()
        var _argIndex = 1
        for (i in 0 until _keyCount) {
            _stmt.bindLong(_argIndex, _map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(db, _stmt, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "editionId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                if (_map.containsKey(_tmpKey)) {
                    val _tmpEditionId = _cursor.getLong(0)
                    val _tmpLastVisitedPage = _cursor.getInt(1)
                    _map.put(_tmpKey, EditionGroup(_tmpLastVisitedPage, _tmpEditionId))
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Suspends until EditionIdCallable with mode 1 has run through CoroutinesRoom.execute with the
     * inTransaction flag set.
     */
    suspend fun executeByEditionId(editionId: Long) {
        CoroutinesRoom.execute(db, true, EditionIdCallable(this, editionId, 1))
    }

    /**
     * Kind 3 falls to the else branch of EditionQueryTask, so this returns the first matching
     * edition with both relations, or null when no row matches.
     */
    suspend fun findEdition(editionId: Long): EditionWithDownloadTimestampAndLastVisitedPageEntity? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM editionentity WHERE editionId LIKE ?", 1)
        _statement.bindLong(1, editionId)
        val _cancellationSignal = CancellationSignal()
        // The task's call returns Any?, so the result is cast back to the entity type here.
        return CoroutinesRoom.execute(
            db,
            true,
            _cancellationSignal,
            EditionQueryTask(this, _statement, 3),
        ) as EditionWithDownloadTimestampAndLastVisitedPageEntity?
    }

    /**
     * Passes the list to EditionListCallable unchanged; its element type is not checked at this
     * point.
     */
    suspend fun executeForEditions(editions: ArrayList<*>) {
        CoroutinesRoom.execute(db, true, EditionListCallable(this, editions))
    }
}
