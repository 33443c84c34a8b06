package app.room

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * The one-statement writes of the e-paper DAOs, as R8 merged them into one
 * [SharedSQLiteStatement] whose id picks the SQL:
 * - 22: the article DAO removes the bookmark of one article (bound: articleId);
 * - 23: the edition DAO deletes the stored editions of one edition definition that are not
 *   downloaded (bound: editionDefId, an int, as its delete-by-id callable binds it);
 * - 24: the edition DAO forgets the last visited page of one edition (bound: editionId, run by its
 *   last-visited callable).
 */
class SharedStatement(database: RoomDatabase, @JvmField val id: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (id) {
        22 -> "DELETE FROM `ArticleBookmarkEntity` WHERE `articleId` = ?"
        23 -> "DELETE FROM `EditionEntity` WHERE `editionDefId` = ? AND `editionId` NOT IN (SELECT `editionId` FROM `EditionDownloadTimestampEntity`)"
        24 -> "DELETE FROM `EditionLastVisitedPageEntity` WHERE `editionId` = ?"
        else -> throw IllegalArgumentException("No shared statement with id $id")
    }
}
