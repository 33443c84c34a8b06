package app.room

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.edition.entity.EditionArticleEntity
import app.edition.entity.EditionLastVisitedPageEntity

/**
 * The insertion adapters of the e-paper entities that need no type converter, as R8 merged them
 * into one [EntityInsertionAdapter] whose id picks the table:
 * - 11: EditionArticleEntity (an article that exists already is replaced);
 * - 12: EditionLastVisitedPageEntity (the insert half of its upsert, a plain INSERT).
 */
class InsertAdapter(database: RoomDatabase, @JvmField val id: Int) : EntityInsertionAdapter<Any?>(database) {
    override fun createQuery(): String = when (id) {
        11 -> "INSERT OR REPLACE INTO `EditionArticleEntity` (`articleId`,`author`,`body`,`bodyClean`,`title`,`department`,`headline`,`subline`) VALUES (?,?,?,?,?,?,?,?)"
        12 -> "INSERT INTO `EditionLastVisitedPageEntity` (`editionId`,`lastVisitedPage`) VALUES (?,?)"
        else -> throw IllegalArgumentException("No insertion adapter with id $id")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (id) {
            11 -> {
                val article = entity as EditionArticleEntity
                statement.bindLong(1, article.articleId)
                statement.bindString(2, article.author)
                statement.bindString(3, article.body)
                statement.bindString(4, article.bodyClean)
                statement.bindString(5, article.title)
                statement.bindString(6, article.department)
                statement.bindString(7, article.headline)
                statement.bindString(8, article.subline)
            }
            else -> {
                val page = entity as EditionLastVisitedPageEntity
                statement.bindLong(1, page.editionId)
                statement.bindLong(2, page.lastVisitedPage.toLong())
            }
        }
    }
}
