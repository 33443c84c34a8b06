/*
 * Stores and reads the e-paper pages of editions: their page rows, the boxes on each page, each
 * page's article cross refs and its download timestamp. Writes go through shared statements. Each
 * statement is acquired, bound, run and released in a finally block, so the next caller gets it
 * back. Deleting an edition's pages runs four statements inside one outer transaction, so they
 * commit or roll back together. The two load methods fill caller-supplied lists keyed by
 * pageDocId, and a box's external asset link goes through the companion's JSON conversion in both
 * directions.
 */
package app.article.store

import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import app.edition.entity.EditionPageArticleCrossRef
import app.edition.entity.EditionPageBoxEntity
import app.edition.entity.EditionPageDownloadTimestampEntity
import app.edition.entity.EditionPageEntityWithBoxes
import app.edition.entity.ExternalAssetLink
import app.math.Converters
import java.util.concurrent.Callable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The DAO of the e-paper pages: page rows with their boxes, page download timestamps and the
 * relations of a page (its article cross refs and its boxes). It is the database's
 * subscriptionDao(), written in the form of a Room-generated implementation like [EditionDao].
 */
class EditionDao2(__db: RoomDatabase) {
    /** Every date column of these tables goes through this one instance. */
    @JvmField
    val converters: Converters = Converters

    /**
     * The database that every method here uses for its transactions, queries and coroutine
     * execution.
     */
    @JvmField
    val db: RoomDatabase = __db

    /** The same database, under the name the query helpers use. */
    @JvmField
    val database: RoomDatabase = __db

    /** Deletes the page rows of one edition (bound: editionId). */
    @JvmField
    val pageDeleteStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM `EditionPageEntity` WHERE `editionId` = ?"
    }

    /** Deletes the page download timestamps of one edition's pages (bound: editionId). */
    @JvmField
    val downloadDeleteStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        // The subquery finds pages through EditionPageEntity, so this statement deletes nothing
        // once the edition's page rows are gone.
        override fun createQuery(): String =
            "DELETE FROM `EditionPageDownloadTimestampEntity` WHERE `pageDocId` IN (SELECT `pageDocId` FROM `EditionPageEntity` WHERE `editionId` = ?)"
    }

    /** Deletes the boxes of one edition's pages (bound: editionId). */
    @JvmField
    val boxDeleteStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM `EditionPageBoxEntity` WHERE `pageDocId` IN (SELECT `pageDocId` FROM `EditionPageEntity` WHERE `editionId` = ?)"
    }

    /** Deletes the article cross refs of one edition's pages (bound: editionId). */
    @JvmField
    val crossRefDeleteStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "DELETE FROM `EditionPageArticleCrossRef` WHERE `pageDocId` IN (SELECT `pageDocId` FROM `EditionPageEntity` WHERE `editionId` = ?)"
    }

    /**
     * Its ten parameters follow the column list in order, and insertEditionPages binds them by
     * those positions.
     */
    private val pageInsertStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `EditionPageEntity` (`pageDocId`,`editionId`,`bookGroup`,`book`,`pageGroupId`,`pageGroupDocId`,`pageNumber`,`department`,`originalPageWidth`,`originalPageHeight`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Parameters 3 (articleId) and 4 (externalAssetLink) may be bound as NULL, and the last four
     * take the box geometry as doubles.
     */
    private val boxInsertStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `EditionPageBoxEntity` (`boxId`,`pageDocId`,`articleId`,`externalAssetLink`,`x`,`y`,`width`,`height`) VALUES (?,?,?,?,?,?,?,?)"
    }

    /**
     * Both date parameters are bound as the strings Converters.toDbString produces.
     */
    private val pageTimestampInsertStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `EditionPageDownloadTimestampEntity` (`pageDocId`,`downloadDateTime`,`updateTs`) VALUES (?,?,?)"
    }

    /** Runs [statement] with one bound long inside a write transaction. */
    private fun executeWithId(statement: SharedSQLiteStatement, id: Long) {
        // Binding happens before the try, so the statement is released even if the update throws,
        // though not if the bind itself throws. Inside delete, this transaction nests in the outer
        // withTransaction one.
        val _stmt = statement.acquire()
        _stmt.bindLong(1, id)
        try {
            db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            statement.release(_stmt)
        }
    }

    /**
     * Stores the pages and their boxes in one transaction; a page or box that exists already is
     * replaced.
     */
    suspend fun insertEditionPages(pages: List<EditionPageEntityWithBoxes>) {
        // The explicit begin and end around the loop make every page and box one unit of work.
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                for (page in pages) {
                    val entity = page.entity
                    // The page statement is acquired and released once per page, so each page
                    // reuses the same compiled statement.
                    val _pageStmt = pageInsertStatement.acquire()
                    try {
                        _pageStmt.bindLong(1, entity.pageDocId)
                        _pageStmt.bindLong(2, entity.editionId)
                        _pageStmt.bindString(3, entity.bookGroup)
                        _pageStmt.bindString(4, entity.book)
                        _pageStmt.bindLong(5, entity.pageGroupId)
                        _pageStmt.bindLong(6, entity.pageGroupDocId)
                        // pageNumber is an Int and is widened to fit the long binding.
                        _pageStmt.bindLong(7, entity.pageNumber.toLong())
                        _pageStmt.bindString(8, entity.department)
                        _pageStmt.bindDouble(9, entity.originalPageWidth)
                        _pageStmt.bindDouble(10, entity.originalPageHeight)
                        _pageStmt.executeInsert()
                    } finally {
                        pageInsertStatement.release(_pageStmt)
                    }
                    for (box in page.boxes) {
                        val _boxStmt = boxInsertStatement.acquire()
                        try {
                            _boxStmt.bindLong(1, box.boxId)
                            _boxStmt.bindLong(2, box.pageDocId)
                            val articleId = box.articleId
                            // A box without an article keeps NULL in articleId, which
                            // loadInlayRefsFor reads back as null.
                            if (articleId == null) _boxStmt.bindNull(3) else _boxStmt.bindLong(3, articleId)
                            // A null link stays null. Otherwise it is stored as the JSON text from
                            // the companion converter.
                            val link = externalAssetLinkToString(box.externalAssetLink)
                            if (link == null) _boxStmt.bindNull(4) else _boxStmt.bindString(4, link)
                            // The float geometry is widened to double for binding, and
                            // loadInlayRefsFor narrows it back with getFloat.
                            _boxStmt.bindDouble(5, box.x.toDouble())
                            _boxStmt.bindDouble(6, box.y.toDouble())
                            _boxStmt.bindDouble(7, box.width.toDouble())
                            _boxStmt.bindDouble(8, box.height.toDouble())
                            _boxStmt.executeInsert()
                        } finally {
                            boxInsertStatement.release(_boxStmt)
                        }
                    }
                }
                // This is reached only when every page and box was inserted. If any insert throws,
                // endTransaction runs without success and nothing from this call is kept.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /** Stores (or replaces) the download timestamp of one page. */
    suspend fun insertPageTimestamp(timestamp: EditionPageDownloadTimestampEntity) {
        CoroutinesRoom.execute(db, true, Callable {
            val _stmt = pageTimestampInsertStatement.acquire()
            try {
                db.beginTransaction()
                try {
                    _stmt.bindLong(1, timestamp.pageDocId)
                    // If the converter returns null, the !! throws inside the transaction, so no
                    // row is written.
                    _stmt.bindString(2, Converters.toDbString(timestamp.downloadDateTime)!!)
                    _stmt.bindString(3, Converters.toDbString(timestamp.updateTs)!!)
                    _stmt.executeInsert()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                pageTimestampInsertStatement.release(_stmt)
            }
        })
    }

    /** The download timestamp of page [pageDocId], or null when the page was never downloaded. */
    suspend fun getPageTimestamp(pageDocId: Long): EditionPageDownloadTimestampEntity? {
        // This query is acquired with room for one bound argument, the page id.
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM `EditionPageDownloadTimestampEntity` WHERE `pageDocId` = ?", 1,
        )
        _statement.bindLong(1, pageDocId)
        // This is a read outside a transaction. The CancellationSignal lets a cancelled coroutine
        // stop the query.
        return CoroutinesRoom.execute(db, false, CancellationSignal(), Callable {
            val _cursor = query(db, _statement, false, null)
            try {
                // Only the first matching row is read, and no row yields null.
                if (_cursor.moveToFirst()) {
                    val idIndex = _cursor.getColumnIndexOrThrow("pageDocId")
                    val downloadIndex = _cursor.getColumnIndexOrThrow("downloadDateTime")
                    val updateIndex = _cursor.getColumnIndexOrThrow("updateTs")
                    // A NULL or unparsable stored date fails the whole read with
                    // IllegalStateException instead of producing an entity with a missing date.
                    val download = Converters.toLocalDateTime(
                        if (_cursor.isNull(downloadIndex)) null else _cursor.getString(downloadIndex),
                    ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
                    val update = Converters.toLocalDateTime(
                        if (_cursor.isNull(updateIndex)) null else _cursor.getString(updateIndex),
                    ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
                    EditionPageDownloadTimestampEntity(_cursor.getLong(idIndex), download, update)
                } else {
                    null
                }
            } finally {
                // The cursor is closed and the query released on every path, including the null
                // and exception ones.
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Deletes the pages of edition [editionId] with what hangs on them: boxes, article cross refs
     * and page download timestamps. Page rows go last, since the others are found through them.
     */
    suspend fun delete(editionId: Long) {
        // The four deletes run inside this one outer transaction, so a failure in any of them
        // rolls back all four. Each executeWithId call nests its own transaction inside it.
        db.withTransaction {
            CoroutinesRoom.execute(db, true, Callable { executeWithId(downloadDeleteStatement, editionId) })
            CoroutinesRoom.execute(db, true, Callable { executeWithId(boxDeleteStatement, editionId) })
            CoroutinesRoom.execute(db, true, Callable { executeWithId(crossRefDeleteStatement, editionId) })
            CoroutinesRoom.execute(db, true, Callable { executeWithId(pageDeleteStatement, editionId) })
        }
    }

    /** The pages of an inlay edition, removed with everything that hangs on them. */
    suspend fun deleteCascading(editionId: Long) {
        // This does exactly what delete does for the same editionId.
        delete(editionId)
    }

    /**
     * Fills the lists of [_map] (keyed by pageDocId) with the article cross refs of those pages.
     * Keys without rows keep an empty list.
     */
    fun loadArticleRefsFor(_map: LongSparseArray<ArrayList<EditionPageArticleCrossRef>>) {
        if (_map.isEmpty()) {
            return
        }
        // SQLite allows at most 999 bound parameters, so larger key sets are fetched in chunks.
        if (_map.size() > 999) {
            // The helper splits the keys into chunks of at most 999 and calls this method on each
            // one; 2500 keys run as 999, 999 and 502. Each chunk holds the same list objects as
            // _map, so rows added there show in _map.
            recursiveFetchLongSparseArray(_map, true) { loadArticleRefsFor(it) }
            return
        }
        val _stringBuilder = StringBuilder(
            "SELECT `pageDocId`,`articleId`,`editionDefId`,`publicationDate` FROM `EditionPageArticleCrossRef` WHERE `pageDocId` IN (",
        )
        val _inputSize = _map.size()
        // This adds one placeholder per key. Three keys give `IN (?,?,?)`, with the closing
        // parenthesis appended on the next line.
        appendPlaceholders(_stringBuilder, _inputSize)
        val _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize)
        for (i in 0 until _inputSize) {
            // SQLite parameters are 1-based, so key i goes to parameter i + 1.
            _stmt.bindLong(i + 1, _map.keyAt(i))
        }
        val _cursor = query(db, _stmt, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "pageDocId")
            // Without a pageDocId column no row can be matched to a key, so every list stays as
            // the caller passed it.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                // A row whose pageDocId is not a key of _map is skipped.
                val _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex)) ?: continue
                // Columns are read by their position in the SELECT list, with publicationDate at
                // 3. A NULL or unparsable date aborts the load with IllegalStateException.
                val publicationDate = Converters.toLocalDate(if (_cursor.isNull(3)) null else _cursor.getString(3))
                    ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDate', but it was NULL.")
                _tmpRelation.add(
                    EditionPageArticleCrossRef(_cursor.getLong(0), _cursor.getLong(1), _cursor.getInt(2), publicationDate),
                )
            }
        } finally {
            _cursor.close()
            _stmt.release()
        }
    }

    /**
     * Fills the lists of [_map] (keyed by pageDocId) with the boxes of those pages.
     */
    fun loadInlayRefsFor(_map: LongSparseArray<ArrayList<EditionPageBoxEntity>>) {
        if (_map.isEmpty()) {
            return
        }
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true) { loadInlayRefsFor(it) }
            return
        }
        val _stringBuilder = StringBuilder(
            "SELECT `boxId`,`pageDocId`,`articleId`,`externalAssetLink`,`x`,`y`,`width`,`height` FROM `EditionPageBoxEntity` WHERE `pageDocId` IN (",
        )
        val _inputSize = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        val _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize)
        for (i in 0 until _inputSize) {
            _stmt.bindLong(i + 1, _map.keyAt(i))
        }
        val _cursor = query(db, _stmt, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "pageDocId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex)) ?: continue
                _tmpRelation.add(
                    EditionPageBoxEntity(
                        _cursor.getLong(0),
                        _cursor.getLong(1),
                        if (_cursor.isNull(2)) null else _cursor.getLong(2),
                        externalAssetLinkFromString(if (_cursor.isNull(3)) null else _cursor.getString(3)),
                        _cursor.getFloat(4),
                        _cursor.getFloat(5),
                        _cursor.getFloat(6),
                        _cursor.getFloat(7),
                    ),
                )
            }
        } finally {
            _cursor.close()
            _stmt.release()
        }
    }

    /**
     * These two converters are inverses: what insertEditionPages writes with one, loadInlayRefsFor
     * reads back with the other.
     */
    companion object {
        /** A box's external asset link is kept as a small JSON object with url and title. */
        @JvmStatic
        fun externalAssetLinkToString(link: ExternalAssetLink?): String? = link?.let {
            // For example, a link with url "u" and title "t" is stored as {"url":"u","title":"t"}.
            buildJsonObject {
                put("url", it.url)
                put("title", it.title)
            }.toString()
        }

        /**
         * Null text gives null. Text that is not a JSON object, or that lacks "url" or "title",
         * throws, and that exception ends the surrounding box load.
         */
        @JvmStatic
        fun externalAssetLinkFromString(text: String?): ExternalAssetLink? = text?.let {
            val json = Json.parseToJsonElement(it).jsonObject
            ExternalAssetLink(
                json.getValue("url").jsonPrimitive.content,
                json.getValue("title").jsonPrimitive.content,
            )
        }
    }
}
