package app.database

import android.database.Cursor
import android.os.CancellationSignal
import app.epaper.ui.EpaperUtils
import app.math.Converters
import app.onboarding.util.AppUtils
import app.onboarding.util.OnboardingUtils
import app.util.UiHelpers
import callables.DaoCallable
import collection.ArrayMap
import app.registry.CommonHelpers
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import notes.EpisodeEntity
import notes.EpisodePositionEntity
import relations.EpisodeWithPosition
import room.RoomDatabase
import room.RoomSQLiteQuery
import room.TransactionElement
import roomcoroutines.RoomCoroutines
import roomext.getTransactionDispatcher
import shared.InsertionAdapter
import shared.SharedStatement
import shared.UpdateAdapter
import upsert.UpsertionAdapter

/**
 * Data access for episodes and their playback positions. Writes are routed onto Room's transaction
 * dispatcher unless a transaction is already open.
 */
public class EpisodeDao(__db: RoomDatabase) {
    public val converters: Converters = Converters(17)
    public val database: RoomDatabase = __db
    public val entityInsertAdapter: EntityInsertAdapter = EntityInsertAdapter(__db, this, 0)
    public val insertionAdapter: InsertionAdapter = InsertionAdapter(__db, 9)
    public val sharedStatement: SharedStatement = SharedStatement(__db, 21)
    public val upsertionAdapter: UpsertionAdapter =
        UpsertionAdapter(InsertionAdapter(__db, 10), 11, UpdateAdapter(__db, 1))

    /**
     * Replaces the null placeholders in the map with matching rows from
     * PodcastEpisodePositionEntity. Keys with no row keep null. An empty map returns without
     * running a query.
     */
    public fun fillPositions(relationshipCollection: ArrayMap<String, EpisodePositionEntity?>) {
        val keys = relationshipCollection.keys
        if (keys.isEmpty()) {
            return
        }
        // Large key sets are loaded in chunks.
        if (relationshipCollection.size > 999) {
            // 999 is SQLite's traditional limit on bound parameters per statement. Larger maps are
            // handled through this same method in smaller pieces.
            EpaperUtils.processMapInChunks(relationshipCollection, false) { it1 -> fillPositions(it1) }
            return
        }
        val _stringBuilder = java.lang.StringBuilder()
        _stringBuilder.append("SELECT `episodeId`,`position`,`realDuration`")
        _stringBuilder.append(" FROM `PodcastEpisodePositionEntity` WHERE `episodeId` IN (")
        val _inputSize: Int = keys.size
        // Adds one placeholder per key, so 3 keys give "IN (?,?,?)".
        CommonHelpers.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _sqliteStmt: RoomSQLiteQuery = UiHelpers.obtainQuery(_argCount, _statement)
        // SQLite bind indexes start at 1.
        var _argIndex = 1
        for (stringKey in keys) {
            _sqliteStmt.bindString(_argIndex, stringKey)
            _argIndex++
        }
        val _cursor: Cursor = OnboardingUtils.rawQueryCopyingWindows(database, _sqliteStmt, false)
        try {
            val _itemKeyIndex: Int = AppUtils.getColumnIndex(_cursor, "episodeId")
            // Without an episodeId column, rows can't be matched to keys, so every value stays
            // null.
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed indexes follow the column order in the SELECT above. Reordering those columns
            // requires changing these too.
            val _cursorIndexOfEpisodeId: Int = 0
            val _cursorIndexOfPosition: Int = 1
            val _cursorIndexOfRealDuration: Int = 2

            while (_cursor.moveToNext()) {
                val _tmpKey: String
                _tmpKey = _cursor.getString(_itemKeyIndex)
                // Rows for keys that weren't requested are skipped. If a key has several rows, the
                // last one read wins.
                if (relationshipCollection.containsKey(_tmpKey)) {
                    val _item: EpisodePositionEntity
                    run {
                        val _tmpEpisodeId: String
                        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId)
                        val _tmpPosition: Int
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
                        val _tmpRealDuration: Int?
                        if (_cursor.isNull(_cursorIndexOfRealDuration)) {
                            _tmpRealDuration = null
                        } else {
                            _tmpRealDuration = _cursor.getInt(_cursorIndexOfRealDuration)
                        }
                        _item = EpisodePositionEntity(
                            episodeId = _tmpEpisodeId,
                            position = _tmpPosition,
                            realDuration = _tmpRealDuration,
                        )
                    }
                    relationshipCollection.put(_tmpKey, _item)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Uses LIKE, not =. A `%` or `_` in the id acts as a wildcard, and SQLite compares ASCII
     * letters case-insensitively.
     */
    public suspend fun observeEpisodeById(episodeId: String): EpisodeWithPosition? {
        val _statement: RoomSQLiteQuery =
            UiHelpers.obtainQuery(1, "SELECT * FROM podcastepisodeentity WHERE episodeId LIKE ?")
        _statement.bindString(1, episodeId)
        val _cancellationSignal = CancellationSignal()
        return RoomCoroutines.execute(database, true, _cancellationSignal, QueryCallable(this, _statement, 0))
    }

    public suspend fun insertEpisode(episode: EpisodeEntity) {
        val _callable = DaoCallable(this, 9, episode)
        val _db = database
        // Inside an open transaction the insert runs directly, otherwise on the transaction dispatcher.
        if (_db.isOpen && _db.inTransaction()) {
            _callable.call()
        } else {
            // Reuses the dispatcher of an enclosing transaction coroutine, so the write runs on
            // that transaction's connection instead of waiting for a new one.
            val _transaction = coroutineContext[TransactionElement]
            withContext(_transaction?.transactionDispatcher ?: _db.getTransactionDispatcher()) {
                _callable.call()
            }
        }
    }

    public suspend fun insertPosition(position: EpisodePositionEntity) {
        val _callable = DaoCallable(this, 11, position)
        val _db = database
        // Uses the same rule as insertEpisode: it runs in place inside an open transaction,
        // otherwise on a transaction dispatcher.
        if (_db.isOpen && _db.inTransaction()) {
            _callable.call()
        } else {
            val _transaction = coroutineContext[TransactionElement]
            withContext(_transaction?.transactionDispatcher ?: _db.getTransactionDispatcher()) {
                _callable.call()
            }
        }
    }
}
