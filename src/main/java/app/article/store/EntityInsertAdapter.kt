package app.article.store

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import app.edition.entity.ArticleBookmarkEntity
import app.edition.entity.EditionArticleAssetEntity
import app.edition.entity.EditionAssetType
import app.edition.entity.EditionPageArticleCrossRef
import app.math.Converters
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * One adapter serves three tables. The kind picks both the SQL in createQuery() and the binding in bind(), so
 * the two branches for a kind must agree.
 */
class EntityInsertAdapter(
        database: RoomDatabase,
        private val dao: ArticleDao,
        private val kind: Int,
) : EntityInsertionAdapter<Any>(database) {

    /**
     * OR REPLACE makes a row that clashes on a unique key replace the stored row instead of
     * failing the insert.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `EditionArticleAssetEntity` " +
                "(`assetId`,`articleId`,`assetSubType`,`assetAuthor`,`pathType`,`type`," +
                "`assetCaption`,`assetType`,`path`,`assetTitle`,`assetAudioProjectId`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        1 -> "INSERT OR REPLACE INTO `EditionPageArticleCrossRef` " +
                "(`pageDocId`,`articleId`,`editionDefId`,`publicationDate`) " +
                "VALUES (?,?,?,?)"

        else -> "INSERT OR REPLACE INTO `ArticleBookmarkEntity` " +
                "(`articleId`,`bookmarkDate`) VALUES (?,?)"
    }

    /**
     * Bind positions start at 1 and follow the column order in createQuery(). Reordering either side shifts
     * every later value into the wrong column.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                entity as EditionArticleAssetEntity
                statement.bindLong(1, entity.assetId)
                statement.bindLong(2, entity.articleId)
                statement.bindString(3, entity.assetSubType)
                statement.bindString(4, entity.assetAuthor)
                statement.bindString(5, entity.pathType)
                statement.bindString(6, entity.type)
                statement.bindString(7, entity.assetCaption)
                // The asset type is stored as its enum name. The exhaustive when means a new
                // EditionAssetType will not compile until it is given a name here.
                val assetTypeName = when (entity.assetType) {
                    EditionAssetType.PIC -> "PIC"
                    EditionAssetType.AUDIO -> "AUDIO"
                    EditionAssetType.UNKNOWN -> "UNKNOWN"
                }
                statement.bindString(8, assetTypeName)
                statement.bindString(9, entity.path)
                statement.bindString(10, entity.assetTitle)
                statement.bindLong(11, entity.assetAudioProjectId.toLong())
            }

            1 -> {
                entity as EditionPageArticleCrossRef
                statement.bindLong(1, entity.pageDocId)
                statement.bindLong(2, entity.articleId)
                statement.bindLong(3, entity.editionDefId.toLong())
                val dateStr = entity.publicationDate?.toString()
                // A null date takes the bindNull path, since there is no string to pass to bindString.
                if (dateStr == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, dateStr)
                }
            }

            else -> {
                entity as ArticleBookmarkEntity
                statement.bindLong(1, entity.articleId)
                val dateStr = Converters.dateToString(entity.bookmarkDate)
                if (dateStr == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, dateStr)
                }
            }
        }
    }
}

/** The article DAO's entity adapter as ArticleRelationDao names it. */
typealias ArticleEntityAdapter = EntityInsertAdapter
