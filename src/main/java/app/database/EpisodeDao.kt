/*
 * Reads and writes podcast episodes and their listening positions in a Room database through
 * hand-built SQL. Episode reads go through readEpisodes. In one transaction it loads the episode
 * rows, collects their ids and asks fillPositions for the matching position rows, then pairs each
 * episode with its position or null. Writes use INSERT OR REPLACE adapters and a shared DELETE
 * statement, each run inside insertInTransaction. One-shot reads release their query after use,
 * while observeEpisodes keeps its query for repeated runs.
 */
package app.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.db.SupportSQLiteStatement
import app.math.Converters
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import podcast.EpisodeEntity
import podcast.EpisodePositionEntity
import relations.EpisodeWithPosition

public class EpisodeDao(__db: RoomDatabase) {
    public val converters: Converters = Converters
    public val database: RoomDatabase = __db

    /**
     * Fills, in place, a map from episodeId to null with the matching position rows; keys with no
     * row keep null. readEpisodes calls it inside its transaction, between its two passes over the
     * cursor.
     */
    public fun fillPositions(relationshipCollection: ArrayMap<String, EpisodePositionEntity?>) {
        val keys = relationshipCollection.keys
        // With no keys there is nothing to look up, so no query runs.
        if (keys.isEmpty()) {
            return
        }
        // Large key sets are loaded in chunks.
        if (relationshipCollection.size > 999) {
            // 999 matches SQLite's default limit on bound parameters in older builds, and each key
            // takes one parameter here. Each smaller sub-map goes back through this same method.
            recursiveFetchArrayMap(relationshipCollection, false) { it1 -> fillPositions(it1) }
            return
        }
        val _stringBuilder = java.lang.StringBuilder()
        _stringBuilder.append("SELECT `episodeId`,`position`,`realDuration`")
        _stringBuilder.append(" FROM `PodcastEpisodePositionEntity` WHERE `episodeId` IN (")
        val _inputSize: Int = keys.size
        // Appends one ? per key, comma separated; 3 keys give IN (?,?,?), bound in iteration order
        // starting at index 1.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _sqliteStmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_statement, _argCount)
        var _argIndex = 1
        for (stringKey in keys) {
            _sqliteStmt.bindString(_argIndex, stringKey)
            _argIndex++
        }
        val _cursor: Cursor = query(database, _sqliteStmt, false, null)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "episodeId")
            // Without an episodeId column nothing can be matched, so the map is left as it was.
            // The finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed indexes follow the SELECT order: episodeId, position, realDuration.
            val _cursorIndexOfEpisodeId: Int = 0
            val _cursorIndexOfPosition: Int = 1
            val _cursorIndexOfRealDuration: Int = 2

            while (_cursor.moveToNext()) {
                val _tmpKey: String
                _tmpKey = _cursor.getString(_itemKeyIndex)
                if (relationshipCollection.containsKey(_tmpKey)) {
                    val _item: EpisodePositionEntity
                    run {
                        val _tmpEpisodeId: String
                        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId)
                        val _tmpPosition: Int
                        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition)
                        // getInt has no null result, so the NULL check comes first and a missing
                        // duration stays null.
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
                    // put replaces the null placeholder; if two rows share an episodeId, the later
                    // row wins.
                    relationshipCollection.put(_tmpKey, _item)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Returns the first episode whose id matches episodeId under LIKE, or null when none does.
     * LIKE makes % and _ in the argument wildcards and ignores ASCII case. The cancellation signal
     * lets Room stop the query if the calling coroutine is cancelled.
     */
    public suspend fun observeEpisodeById(episodeId: String): EpisodeWithPosition? {
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM podcastepisodeentity WHERE episodeId LIKE ?", 1)
        _statement.bindString(1, episodeId)
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, true, _cancellationSignal, Callable { readEpisodes(_statement, true).firstOrNull() })
    }


    private val episodeInsertionAdapter = episodeInsertionAdapter(__db)

    /** One position row per episode; a newer position replaces the stored one. */
    private val positionInsertionAdapter = object : EntityInsertionAdapter<EpisodePositionEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `PodcastEpisodePositionEntity` (`episodeId`,`position`,`realDuration`) VALUES (?,?,?)"

        // Binds in the column order of createQuery. position is widened to long, and a null
        // realDuration is stored as NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: EpisodePositionEntity) {
            statement.bindString(1, entity.episodeId)
            statement.bindLong(2, entity.position.toLong())
            val realDuration = entity.realDuration
            if (realDuration == null) statement.bindNull(3) else statement.bindLong(3, realDuration.toLong())
        }
    }

    /**
     * One compiled DELETE is reused across calls, so every acquire must be paired with a release,
     * as deleteEpisodes does.
     */
    private val deleteEpisodesStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM PodcastEpisodeEntity WHERE podcastId = ?"
    }

    public suspend fun insertEpisode(episode: EpisodeEntity) {
        // Room runs the write in place inside an open transaction, otherwise on its transaction
        // dispatcher.
        CoroutinesRoom.execute(database, true, Callable { insertInTransaction { episodeInsertionAdapter.insert(episode) } })
    }

    public suspend fun insertEpisodes(episodes: List<EpisodeEntity>) {
        // All episodes go in one transaction: either every row is stored or, if one insert throws,
        // none is.
        CoroutinesRoom.execute(database, true, Callable { insertInTransaction { episodeInsertionAdapter.insert(episodes) } })
    }

    public suspend fun insertPosition(position: EpisodePositionEntity) {
        CoroutinesRoom.execute(database, true, Callable { insertInTransaction { positionInsertionAdapter.insert(position) } })
    }

    /** Stores a listening position (the same row as [insertPosition]). */
    public suspend fun insert(position: EpisodePositionEntity) {
        insertPosition(position)
    }

    /** Removes every stored episode of [podcastId]; their positions stay. */
    public suspend fun deleteEpisodes(podcastId: String) {
        CoroutinesRoom.execute(database, true, Callable {
            // Releasing in finally returns the shared statement even when binding or the delete
            // throws.
            val statement = deleteEpisodesStatement.acquire()
            try {
                statement.bindString(1, podcastId)
                insertInTransaction { statement.executeUpdateDelete() }
            } finally {
                deleteEpisodesStatement.release(statement)
            }
        })
    }

    /** Up to [count] episodes of [podcastId] whose number follows [from], by ascending number. */
    public suspend fun getSortedEpisodesAsc(podcastId: String, from: Int, count: Int): List<EpisodeWithPosition> {
        // With from = 10 and count = 3 over episodes 8 to 15, this returns 11, 12, 13; episode 10
        // itself is excluded by the strict >.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM PodcastEpisodeEntity WHERE podcastId = ? AND episode > ? ORDER BY episode ASC LIMIT ?", 3,
        )
        statement.bindString(1, podcastId)
        statement.bindLong(2, from.toLong())
        statement.bindLong(3, count.toLong())
        return CoroutinesRoom.execute(database, true, CancellationSignal(), Callable { readEpisodes(statement, true) })
    }

    /**
     * Up to [count] episodes of [podcastId] whose number precedes [from], the nearest ones, by
     * ascending number.
     */
    public suspend fun getSortedEpisodesDesc(podcastId: String, from: Int, count: Int): List<EpisodeWithPosition> {
        // The inner query takes the count nearest episodes below from, highest first, and the
        // outer query reverses them. With from = 10 and count = 3 over episodes 1 to 15, the inner
        // query gives 9, 8, 7 and the result is 7, 8, 9.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM (SELECT * FROM PodcastEpisodeEntity WHERE podcastId = ? AND episode < ? " +
                "ORDER BY episode DESC LIMIT ?) ORDER BY episode ASC", 3,
        )
        statement.bindString(1, podcastId)
        statement.bindLong(2, from.toLong())
        statement.bindLong(3, count.toLong())
        return CoroutinesRoom.execute(database, true, CancellationSignal(), Callable { readEpisodes(statement, true) })
    }

    /** The episodes of [podcastId] with their positions, newest first, again on every change. */
    public fun observeEpisodes(podcastId: String): Flow<List<EpisodeWithPosition>> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM PodcastEpisodeEntity WHERE podcastId = ? ORDER BY pubDate DESC", 1,
        )
        statement.bindString(1, podcastId)
        // Both tables are watched, so a position change alone also emits a fresh list. release =
        // false keeps the bound statement alive for those reruns.
        return CoroutinesRoom.createFlow(
            database, true, arrayOf("PodcastEpisodePositionEntity", "PodcastEpisodeEntity"),
            Callable { readEpisodes(statement, false) },
        )
    }

    /**
     * Runs [statement] over PodcastEpisodeEntity rows and pairs each with its position row, in one
     * transaction; [release] gives the query back to Room's pool afterwards (one-shot queries).
     */
    internal fun readEpisodes(statement: RoomSQLiteQuery, release: Boolean): List<EpisodeWithPosition> {
        // The transaction lets the episode rows and the position lookup in fillPositions see one
        // consistent database state.
        database.beginTransaction()
        try {
            val cursor = query(database, statement, true, null)
            try {
                // getColumnIndexOrThrow throws if the SELECT * result lacks a named column.
                val episodeIdIdx = getColumnIndexOrThrow(cursor, "episodeId")
                val episodeIdx = getColumnIndexOrThrow(cursor, "episode")
                val podcastIdIdx = getColumnIndexOrThrow(cursor, "podcastId")
                val titleIdx = getColumnIndexOrThrow(cursor, "title")
                val descriptionIdx = getColumnIndexOrThrow(cursor, "description")
                val pubDateIdx = getColumnIndexOrThrow(cursor, "pubDate")
                val durationIdx = getColumnIndexOrThrow(cursor, "duration")
                val mp3Idx = getColumnIndexOrThrow(cursor, "mp3")
                // Keying by episodeId also collapses duplicate ids before the IN query.
                val positions = ArrayMap<String, EpisodePositionEntity?>()
                while (cursor.moveToNext()) {
                    positions.put(cursor.getString(episodeIdIdx), null)
                }
                // Rewinds to before the first row, so the second pass starts again at row 0.
                cursor.moveToPosition(-1)
                fillPositions(positions)
                val result = ArrayList<EpisodeWithPosition>(cursor.count)
                while (cursor.moveToNext()) {
                    val episode = EpisodeEntity(
                        episodeId = cursor.getString(episodeIdIdx),
                        episode = cursor.getInt(episodeIdx),
                        podcastId = cursor.getString(podcastIdIdx),
                        title = cursor.getString(titleIdx),
                        description = if (cursor.isNull(descriptionIdx)) null else cursor.getString(descriptionIdx),
                        pubDate = Converters.fromTimestamp(if (cursor.isNull(pubDateIdx)) null else cursor.getLong(pubDateIdx)),
                        duration = if (cursor.isNull(durationIdx)) null else cursor.getInt(durationIdx),
                        mp3 = cursor.getString(mp3Idx),
                    )
                    // Looks up the position by id; an episode without a position row gets null.
                    result.add(EpisodeWithPosition(episode, positions[episode.episodeId]))
                }
                // The transaction is marked successful only after every row is built; an exception
                // leaves it unmarked.
                database.setTransactionSuccessful()
                return result
            } finally {
                // The cursor is closed and the query released before the outer finally ends the
                // transaction.
                cursor.close()
                if (release) statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Commits only when block returns normally. If it throws, setTransactionSuccessful is skipped
     * and endTransaction in finally rolls the work back. Being inline, the block's result passes
     * straight through.
     */
    private inline fun <T> insertInTransaction(block: () -> T): T {
        database.beginTransaction()
        try {
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}

/** INSERT OR REPLACE, so storing an episode again replaces its row; PodcastDao stores a podcast's episodes with it too. */
internal fun episodeInsertionAdapter(db: RoomDatabase) = object : EntityInsertionAdapter<EpisodeEntity>(db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `PodcastEpisodeEntity` (`episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: EpisodeEntity) {
        // Bind indexes 1 to 8 follow the column list in createQuery. description, pubDate and
        // duration are bound as NULL when absent.
        statement.bindString(1, entity.episodeId)
        statement.bindLong(2, entity.episode.toLong())
        statement.bindString(3, entity.podcastId)
        statement.bindString(4, entity.title)
        val description = entity.description
        if (description == null) statement.bindNull(5) else statement.bindString(5, description)
        // Dates are stored as epoch milliseconds.
        val pubDate = Converters.dateToTimestamp(entity.pubDate)
        if (pubDate == null) statement.bindNull(6) else statement.bindLong(6, pubDate)
        val duration = entity.duration
        if (duration == null) statement.bindNull(7) else statement.bindLong(7, duration.toLong())
        statement.bindString(8, entity.mp3)
    }
}
