/*
 * Runs one Room query when call() is invoked and maps the cursor rows into article objects, with
 * the integer kind choosing which of six row shapes is read. Kinds 0 to 2 read article rows in two
 * passes. The first pass collects each articleId into two LongSparseArray maps, the DAO's relation
 * loaders are then called on those maps, and the second pass builds ArticleEntityWithAssets values
 * from each row plus its map entries. Kind 3 reads asset rows, kind 4 reads bookmarked-article
 * rows and any other kind reads search-result rows, each in a single pass with no relation
 * loading. This object owns the RoomSQLiteQuery: the last branch releases it when call() ends, and
 * finalize() releases it for kinds 0 to 4.
 */
package app.article.store

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import androidx.room.RoomSQLiteQuery
import app.edition.entity.ArticleBookmarkEntity
import app.edition.entity.ArticleEntityWithAssets
import app.edition.entity.BookmarkedArticle
import app.edition.entity.EditionArticleAssetEntity
import app.edition.entity.EditionArticleEntity
import app.edition.entity.EditionArticleSearchResult
import app.math.Converters
import androidx.collection.LongSparseArray
import java.util.concurrent.Callable

/**
 * The kind is fixed at construction and matched again in finalize(), so the two methods must stay
 * in step. Kind 0 returns one ArticleEntityWithAssets or null, and kinds 1 and 2 return a list of
 * them. Kind 3 returns a list of EditionArticleAssetEntity and kind 4 a list of BookmarkedArticle.
 * Every other value, negative ones included, returns a list of EditionArticleSearchResult. The
 * declared result is Any?, so callers must cast to the type their kind yields.
 */
class QueryCallable(
        private val dao: ArticleDao,
        private val query: RoomSQLiteQuery,
        private val kind: Int,
) : Callable<Any?> {

    /**
     * Kinds 0, 1, 2 and 4 read between beginTransaction() and endTransaction() and reach setTransactionSuccessful() only after the result is built.
     * Kind 3 and the last kind read the cursor with no such bracket.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val db = dao.database
                // Beginning the transaction before the query keeps the row read and both relation
                // loads inside one transaction, which the finally below ends whether or not the
                // mapping throws.
                db.beginTransaction()
                try {
                    // The true argument lets Room copy the cursor if it chooses to; kinds 0 to 2
                    // pass true, and the other kinds pass false.
                    val c = dbQuery(db, query, true, null)
                    // use closes the cursor when the block ends, before endTransaction() runs in
                    // the outer finally.
                    c.use { cursor ->
                        val indexOfArticleId = getColumnIndexOrThrow(cursor, "articleId")
                        val indexOfAuthor = getColumnIndexOrThrow(cursor, "author")
                        val indexOfBody = getColumnIndexOrThrow(cursor, "body")
                        val indexOfBodyClean = getColumnIndexOrThrow(cursor, "bodyClean")
                        val indexOfTitle = getColumnIndexOrThrow(cursor, "title")
                        val indexOfDepartment = getColumnIndexOrThrow(cursor, "department")
                        val indexOfHeadline = getColumnIndexOrThrow(cursor, "headline")
                        val indexOfSubline = getColumnIndexOrThrow(cursor, "subline")
                        val indexOfPageDocId = getColumnIndexOrThrow(cursor, "pageDocId")
                        // Keyed by articleId, with one asset list per article; each list is
                        // created empty in the first pass and read back after loadAssetsFor.
                        val longSparseArray = LongSparseArray<ArrayList<EditionArticleAssetEntity>>()
                        // Every key starts with a null value, so an article that loadBookmarksFor
                        // leaves unset ends up with a null bookmarkEntity.
                        val longSparseArray2 = LongSparseArray<ArticleBookmarkEntity?>()
                        // This first pass only gathers keys, so each relation loader receives
                        // every articleId of the result in a single call instead of one call per
                        // row.
                        while (cursor.moveToNext()) {
                            val articleId = cursor.getLong(indexOfArticleId)
                            // The check keeps the first list when an articleId repeats across
                            // rows. For rows with ids 7, 7 and 9, the map ends with two keys, 7
                            // and 9.
                            if (!longSparseArray.containsKey(articleId)) {
                                longSparseArray.put(articleId, ArrayList())
                            }
                            // Putting null again for a repeated id only overwrites null with null,
                            // so duplicates need no check here.
                            longSparseArray2.put(cursor.getLong(indexOfArticleId), null)
                        }
                        // The first pass leaves the cursor after the last row; this rewind puts it
                        // before row 0 again for the second pass.
                        cursor.moveToPosition(-1)
                        // The loaders get the maps only after every key is in them, and the lists
                        // and bookmark values below are read back from these same maps after the
                        // calls return.
                        dao.loadAssetsFor(longSparseArray)
                        dao.loadBookmarksFor(longSparseArray2)
                        (if (cursor.moveToFirst()) {
                            val pageDocId = cursor.getLong(indexOfPageDocId)
                            val articleId = cursor.getLong(indexOfArticleId)
                            val entity = EditionArticleEntity(
                                    articleId,
                                    cursor.getString(indexOfAuthor),
                                    cursor.getString(indexOfBody),
                                    cursor.getString(indexOfBodyClean),
                                    cursor.getString(indexOfTitle),
                                    cursor.getString(indexOfDepartment),
                                    cursor.getString(indexOfHeadline),
                                    cursor.getString(indexOfSubline)
                            )
                            // The first pass put a list under every articleId it saw, so this
                            // throws only if the key is gone from the map after loadAssetsFor.
                            val assets = longSparseArray.get(cursor.getLong(indexOfArticleId))
                                    ?: throw IllegalStateException("Required value was null.")
                            val bookmark = longSparseArray2.get(cursor.getLong(indexOfArticleId))
                            ArticleEntityWithAssets(
                                    entity = entity,
                                    pageDocId = pageDocId,
                                    assets = assets,
                                    bookmarkEntity = bookmark
                            )
                        } else null).also { db.setTransactionSuccessful() }
                    }
                } finally {
                    // setTransactionSuccessful() sits in also, so it runs for a null result too
                    // and is skipped only when an exception leaves the block. endTransaction()
                    // here runs on every path.
                    db.endTransaction()
                }
            }

            // This is the same two-pass read as kind 0, but the second pass maps every row. Rows
            // with ids 7, 7 and 9 give three entries, and the two entries for 7 share one assets
            // list object from the map.
            1 -> {
                val db = dao.database
                db.beginTransaction()
                try {
                    val c = dbQuery(db, query, true, null)
                    c.use { cursor ->
                        val indexOfArticleId = getColumnIndexOrThrow(cursor, "articleId")
                        val indexOfAuthor = getColumnIndexOrThrow(cursor, "author")
                        val indexOfBody = getColumnIndexOrThrow(cursor, "body")
                        val indexOfBodyClean = getColumnIndexOrThrow(cursor, "bodyClean")
                        val indexOfTitle = getColumnIndexOrThrow(cursor, "title")
                        val indexOfDepartment = getColumnIndexOrThrow(cursor, "department")
                        val indexOfHeadline = getColumnIndexOrThrow(cursor, "headline")
                        val indexOfSubline = getColumnIndexOrThrow(cursor, "subline")
                        val indexOfPageDocId = getColumnIndexOrThrow(cursor, "pageDocId")
                        val longSparseArray = LongSparseArray<ArrayList<EditionArticleAssetEntity>>()
                        val longSparseArray2 = LongSparseArray<ArticleBookmarkEntity?>()
                        while (cursor.moveToNext()) {
                            val articleId = cursor.getLong(indexOfArticleId)
                            if (!longSparseArray.containsKey(articleId)) {
                                longSparseArray.put(articleId, ArrayList())
                            }
                            longSparseArray2.put(cursor.getLong(indexOfArticleId), null)
                        }
                        // Without this rewind, the loop below would start past the last row, and
                        // moveToNext() would end it at once with an empty list.
                        cursor.moveToPosition(-1)
                        dao.loadAssetsFor(longSparseArray)
                        dao.loadBookmarksFor(longSparseArray2)
                        // The capacity is the row count, which is also the final size, since each
                        // row adds exactly one entry.
                        ArrayList<ArticleEntityWithAssets>(cursor.getCount()).apply {
                            while (cursor.moveToNext()) {
                                val pageDocId = cursor.getLong(indexOfPageDocId)
                                val articleId = cursor.getLong(indexOfArticleId)
                                val entity = EditionArticleEntity(
                                        articleId,
                                        cursor.getString(indexOfAuthor),
                                        cursor.getString(indexOfBody),
                                        cursor.getString(indexOfBodyClean),
                                        cursor.getString(indexOfTitle),
                                        cursor.getString(indexOfDepartment),
                                        cursor.getString(indexOfHeadline),
                                        cursor.getString(indexOfSubline)
                                )
                                // This throws under the same condition as in kind 0.
                                val assets = longSparseArray.get(cursor.getLong(indexOfArticleId))
                                        ?: throw IllegalStateException("Required value was null.")
                                add(
                                        ArticleEntityWithAssets(
                                                entity = entity,
                                                pageDocId = pageDocId,
                                                assets = assets,
                                                bookmarkEntity = longSparseArray2.get(cursor.getLong(indexOfArticleId))
                                        )
                                )
                            }
                        }.also { db.setTransactionSuccessful() }
                    }
                } finally {
                    db.endTransaction()
                }
            }

            // This branch runs the same code as kind 1, so any difference between the two kinds
            // comes only from the query the caller supplies.
            2 -> {
                val db = dao.database
                db.beginTransaction()
                try {
                    val c = dbQuery(db, query, true, null)
                    c.use { cursor ->
                        val indexOfArticleId = getColumnIndexOrThrow(cursor, "articleId")
                        val indexOfAuthor = getColumnIndexOrThrow(cursor, "author")
                        val indexOfBody = getColumnIndexOrThrow(cursor, "body")
                        val indexOfBodyClean = getColumnIndexOrThrow(cursor, "bodyClean")
                        val indexOfTitle = getColumnIndexOrThrow(cursor, "title")
                        val indexOfDepartment = getColumnIndexOrThrow(cursor, "department")
                        val indexOfHeadline = getColumnIndexOrThrow(cursor, "headline")
                        val indexOfSubline = getColumnIndexOrThrow(cursor, "subline")
                        val indexOfPageDocId = getColumnIndexOrThrow(cursor, "pageDocId")
                        val longSparseArray = LongSparseArray<ArrayList<EditionArticleAssetEntity>>()
                        val longSparseArray2 = LongSparseArray<ArticleBookmarkEntity?>()
                        while (cursor.moveToNext()) {
                            val articleId = cursor.getLong(indexOfArticleId)
                            if (!longSparseArray.containsKey(articleId)) {
                                longSparseArray.put(articleId, ArrayList())
                            }
                            longSparseArray2.put(cursor.getLong(indexOfArticleId), null)
                        }
                        cursor.moveToPosition(-1)
                        dao.loadAssetsFor(longSparseArray)
                        dao.loadBookmarksFor(longSparseArray2)
                        ArrayList<ArticleEntityWithAssets>(cursor.getCount()).apply {
                            while (cursor.moveToNext()) {
                                val pageDocId = cursor.getLong(indexOfPageDocId)
                                val articleId = cursor.getLong(indexOfArticleId)
                                val entity = EditionArticleEntity(
                                        articleId,
                                        cursor.getString(indexOfAuthor),
                                        cursor.getString(indexOfBody),
                                        cursor.getString(indexOfBodyClean),
                                        cursor.getString(indexOfTitle),
                                        cursor.getString(indexOfDepartment),
                                        cursor.getString(indexOfHeadline),
                                        cursor.getString(indexOfSubline)
                                )
                                val assets = longSparseArray.get(cursor.getLong(indexOfArticleId))
                                        ?: throw IllegalStateException("Required value was null.")
                                add(
                                        ArticleEntityWithAssets(
                                                entity = entity,
                                                pageDocId = pageDocId,
                                                assets = assets,
                                                bookmarkEntity = longSparseArray2.get(cursor.getLong(indexOfArticleId))
                                        )
                                )
                            }
                        }.also { db.setTransactionSuccessful() }
                    }
                } finally {
                    db.endTransaction()
                }
            }

            // Asset rows are read in one pass, with no transaction and no relation loading. This
            // finally closes only the cursor; finalize() releases the query for this kind.
            3 -> {
                val c = dbQuery(dao.database, query, false, null)
                try {
                    val indexOfAssetId = getColumnIndexOrThrow(c, "assetId")
                    val indexOfArticleId = getColumnIndexOrThrow(c, "articleId")
                    val indexOfAssetSubType = getColumnIndexOrThrow(c, "assetSubType")
                    val indexOfAssetAuthor = getColumnIndexOrThrow(c, "assetAuthor")
                    val indexOfPathType = getColumnIndexOrThrow(c, "pathType")
                    val indexOfType = getColumnIndexOrThrow(c, "type")
                    val indexOfAssetCaption = getColumnIndexOrThrow(c, "assetCaption")
                    // EntityInsertAdapter writes this column as the text PIC, AUDIO or UNKNOWN,
                    // and each row's text is passed to ArticleDao.__AssetType_stringToEnum to get
                    // the EditionAssetType.
                    val indexOfAssetType = getColumnIndexOrThrow(c, "assetType")
                    val indexOfPath = getColumnIndexOrThrow(c, "path")
                    val indexOfAssetTitle = getColumnIndexOrThrow(c, "assetTitle")
                    // The adapter binds this column through toLong(), and here it is read back
                    // with getInt.
                    val indexOfAssetAudioProjectId = getColumnIndexOrThrow(c, "assetAudioProjectId")
                    ArrayList<EditionArticleAssetEntity>(c.getCount()).apply {
                        while (c.moveToNext()) {
                            add(
                                    EditionArticleAssetEntity(
                                            c.getLong(indexOfAssetId),
                                            c.getLong(indexOfArticleId),
                                            c.getString(indexOfAssetSubType),
                                            c.getString(indexOfAssetAuthor),
                                            c.getString(indexOfPathType),
                                            c.getString(indexOfType),
                                            c.getString(indexOfAssetCaption),
                                            ArticleDao.__AssetType_stringToEnum(c.getString(indexOfAssetType)),
                                            c.getString(indexOfPath),
                                            c.getString(indexOfAssetTitle),
                                            c.getInt(indexOfAssetAudioProjectId)
                                    )
                            )
                        }
                    }
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a row
                    // throws.
                    c.close()
                }
            }

            // Unlike kinds 0 to 2, this branch loads no assets or bookmarks and passes false for
            // the copy flag, yet it still reads inside a transaction.
            4 -> {
                val db = dao.database
                db.beginTransaction()
                try {
                    val c = dbQuery(db, query, false, null)
                    c.use { cursor ->
                        val indexOfArticleId = getColumnIndexOrThrow(cursor, "articleId")
                        val indexOfAuthor = getColumnIndexOrThrow(cursor, "author")
                        val indexOfBody = getColumnIndexOrThrow(cursor, "body")
                        val indexOfBodyClean = getColumnIndexOrThrow(cursor, "bodyClean")
                        val indexOfTitle = getColumnIndexOrThrow(cursor, "title")
                        val indexOfDepartment = getColumnIndexOrThrow(cursor, "department")
                        val indexOfHeadline = getColumnIndexOrThrow(cursor, "headline")
                        val indexOfSubline = getColumnIndexOrThrow(cursor, "subline")
                        val indexOfPageDocId = getColumnIndexOrThrow(cursor, "pageDocId")
                        val indexOfPublicationDate = getColumnIndexOrThrow(cursor, "publicationDate")
                        val indexOfAssetImagePath = getColumnIndexOrThrow(cursor, "assetImagePath")
                        ArrayList<BookmarkedArticle>(cursor.getCount()).apply {
                            while (cursor.moveToNext()) {
                                val pageDocId = cursor.getLong(indexOfPageDocId)
                                // A NULL publicationDate, or a text that Converters.toLocalDate
                                // turns into null, aborts the whole call with
                                // IllegalStateException. Every row of this query must therefore
                                // carry a date.
                                val localDate = Converters.toLocalDate(
                                        if (cursor.isNull(indexOfPublicationDate)) null
                                        else cursor.getString(indexOfPublicationDate)
                                ) ?: throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.LocalDate', but it was NULL.")
                                // The isNull check keeps a NULL cell as null, because getString is
                                // reached only for non-null cells.
                                val assetImagePath = if (cursor.isNull(indexOfAssetImagePath)) null
                                else cursor.getString(indexOfAssetImagePath)
                                val articleId = cursor.getLong(indexOfArticleId)
                                val entity = EditionArticleEntity(
                                        articleId,
                                        cursor.getString(indexOfAuthor),
                                        cursor.getString(indexOfBody),
                                        cursor.getString(indexOfBodyClean),
                                        cursor.getString(indexOfTitle),
                                        cursor.getString(indexOfDepartment),
                                        cursor.getString(indexOfHeadline),
                                        cursor.getString(indexOfSubline)
                                )
                                add(
                                        BookmarkedArticle(
                                                editionArticle = entity,
                                                pageDocId = pageDocId,
                                                publicationDate = localDate,
                                                assetImagePath = assetImagePath
                                        )
                                )
                            }
                        }.also { db.setTransactionSuccessful() }
                    }
                } finally {
                    // This runs both on success and after the missing-date exception; in the
                    // second case setTransactionSuccessful() was never called.
                    db.endTransaction()
                }
            }

            else -> {
                // Search rows are read without a transaction, and this is the only branch that
                // releases the query itself.
                val c = dbQuery(dao.database, query, false, null)
                try {
                    val indexOfArticleId = getColumnIndexOrThrow(c, "articleId")
                    val indexOfAuthor = getColumnIndexOrThrow(c, "author")
                    val indexOfBody = getColumnIndexOrThrow(c, "body")
                    val indexOfBodyClean = getColumnIndexOrThrow(c, "bodyClean")
                    val indexOfTitle = getColumnIndexOrThrow(c, "title")
                    val indexOfDepartment = getColumnIndexOrThrow(c, "department")
                    val indexOfHeadline = getColumnIndexOrThrow(c, "headline")
                    val indexOfSubline = getColumnIndexOrThrow(c, "subline")
                    val indexOfPageDocId = getColumnIndexOrThrow(c, "pageDocId")
                    // Besides the nine article columns, the query must return snippet, matchInfo
                    // and assetImagePath, or a lookup throws before any row is read.
                    val indexOfSnippet = getColumnIndexOrThrow(c, "snippet")
                    val indexOfMatchInfo = getColumnIndexOrThrow(c, "matchInfo")
                    val indexOfAssetImagePath = getColumnIndexOrThrow(c, "assetImagePath")
                    ArrayList<EditionArticleSearchResult>(c.getCount()).apply {
                        while (c.moveToNext()) {
                            val pageDocId = c.getLong(indexOfPageDocId)
                            val snippet = c.getString(indexOfSnippet)
                            // matchInfo is kept as the raw bytes from getBlob, and nothing here
                            // decodes it.
                            val matchInfo = c.getBlob(indexOfMatchInfo)
                            val assetImagePath = if (c.isNull(indexOfAssetImagePath)) null
                            else c.getString(indexOfAssetImagePath)
                            val articleId = c.getLong(indexOfArticleId)
                            val entity = EditionArticleEntity(
                                    articleId,
                                    c.getString(indexOfAuthor),
                                    c.getString(indexOfBody),
                                    c.getString(indexOfBodyClean),
                                    c.getString(indexOfTitle),
                                    c.getString(indexOfDepartment),
                                    c.getString(indexOfHeadline),
                                    c.getString(indexOfSubline)
                            )
                            add(
                                    EditionArticleSearchResult(
                                            editionArticle = entity,
                                            pageDocId = pageDocId,
                                            snippet = snippet,
                                            matchInfo = matchInfo,
                                            assetImagePath = assetImagePath
                                    )
                            )
                        }
                    }
                } finally {
                    // close() runs before query.release(), and both run even if a row fails to map.
                    c.close()
                    query.release()
                }
            }
        }
    }

    // The last kind releases its query at the end of call(); the others release it here.
    fun finalize() {
        // The last kind is left out so that release() is not called a second time after call() already
        // did it.
        when (kind) {
            // Kinds 0 to 4 each release here. A kind of 5 or -1 takes the search branch in call()
            // and matches nothing here, so its release is left to call() alone.
            0 -> query.release()
            1 -> query.release()
            2 -> query.release()
            3 -> query.release()
            4 -> query.release()
        }
    }
}
