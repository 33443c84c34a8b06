package app.data.query

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.article.ArticleEntity
import app.math.Converters
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The bookmark database's DAO (what Room generates as BookmarkDao_Impl): the articles a user
 * saved, one row per article url and user (puid), in the ArticleEntity table that
 * database.DatabaseCallback creates. createdAt is kept as text through [converters].
 */
class BookmarkDao(@JvmField val db: RoomDatabase) {

    @JvmField
    val converters: Converters = Converters

    /** INSERT OR REPLACE, so saving an article again replaces its stored row. */
    private val articleInsertionAdapter = object : EntityInsertionAdapter<ArticleEntity>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ArticleEntity` (`url`,`puid`,`title`,`createdAt`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ArticleEntity) {
            statement.bindString(1, entity.url)
            statement.bindString(2, entity.puid)
            statement.bindString(3, entity.title)
            val createdAt = Converters.toDbString(entity.createdAt)
            if (createdAt == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, createdAt)
            }
        }
    }

    private val deleteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM ArticleEntity WHERE url = ? AND puid = ?"
    }

    internal suspend fun insertArticle(article: ArticleEntity) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                articleInsertionAdapter.insert(article)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /** Removes the bookmark of [url] for the user [puid]; the other users' rows stay. */
    suspend fun deleteBookmark(url: String, puid: String) {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = deleteStatement.acquire()
            try {
                statement.bindString(1, url)
                statement.bindString(2, puid)
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                deleteStatement.release(statement)
            }
        })
    }

    /**
     * The articles saved by [puid], newest first; a new list is emitted whenever the table
     * changes.
     */
    internal fun getArticles(puid: String): Flow<List<ArticleEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ArticleEntity WHERE puid = ? ORDER BY createdAt DESC", 1)
        query.bindString(1, puid)
        @Suppress("UNCHECKED_CAST")
        val callable = QueryCallable(this, query, 0) as Callable<List<ArticleEntity>>
        return CoroutinesRoom.createFlow(db, false, arrayOf("ArticleEntity"), callable)
    }
}
