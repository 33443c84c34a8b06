package app.article.store

import Z3.j_2
import Z3.v_2
import app.edition.entity.ArticleBookmarkEntity
import app.edition.entity.EditionArticleAssetEntity
import app.edition.entity.EditionAssetType
import app.edition.entity.EditionPageArticleCrossRef
import app.math.Converters
import g4.i_2

/**
 * One adapter serves three tables. The kind picks both the SQL in b() and the binding in h(), so
 * the two branches for a kind must agree.
 */
class EntityInsertAdapter(
        database: v_2,
        private val dao: ArticleDao,
        private val kind: Int,
) : j_2<Any>(database, 1) {

    /**
     * OR REPLACE makes a row that clashes on a unique key replace the stored row instead of
     * failing the insert.
     */
    override fun b(): String = when (kind) {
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
     * Bind positions start at 1 and follow the column order in b(). Reordering either side shifts
     * every later value into the wrong column.
     */
    override fun h(statement: i_2, entity: Any) {
        when (kind) {
            0 -> {
                entity as EditionArticleAssetEntity
                statement.r(1, entity.assetId)
                statement.r(2, entity.articleId)
                statement.i(3, entity.assetSubType)
                statement.i(4, entity.assetAuthor)
                statement.i(5, entity.pathType)
                statement.i(6, entity.type)
                statement.i(7, entity.assetCaption)
                // The asset type is stored as its enum name. The exhaustive when means a new
                // EditionAssetType will not compile until it is given a name here.
                val assetTypeName = when (entity.assetType) {
                    EditionAssetType.PIC -> "PIC"
                    EditionAssetType.AUDIO -> "AUDIO"
                    EditionAssetType.UNKNOWN -> "UNKNOWN"
                }
                statement.i(8, assetTypeName)
                statement.i(9, entity.path)
                statement.i(10, entity.assetTitle)
                statement.r(11, entity.assetAudioProjectId.toLong())
            }

            1 -> {
                entity as EditionPageArticleCrossRef
                statement.r(1, entity.pageDocId)
                statement.r(2, entity.articleId)
                statement.r(3, entity.editionDefId.toLong())
                val dateStr = entity.publicationDate?.toString()
                // A null date takes the B path, since there is no string to pass to i.
                if (dateStr == null) {
                    statement.B(4)
                } else {
                    statement.i(4, dateStr)
                }
            }

            else -> {
                entity as ArticleBookmarkEntity
                statement.r(1, entity.articleId)
                val dateStr = Converters.dateToString(entity.bookmarkDate)
                if (dateStr == null) {
                    statement.B(2)
                } else {
                    statement.i(2, dateStr)
                }
            }
        }
    }
}
