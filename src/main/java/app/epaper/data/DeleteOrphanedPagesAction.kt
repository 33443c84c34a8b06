package app.epaper.data

import androidx.room.withTransaction

/**
 * Removes the pages whose edition is no longer stored, with their boxes, article links and
 * download marks, so deleted or expired editions leave no rows behind.
 */
class DeleteOrphanedPagesAction(private val repository: EpaperRepository) {

    suspend operator fun invoke() {
        val db = repository.database
        db.withTransaction {
            val sql = db.openHelper.writableDatabase
            val orphans = "SELECT `pageDocId` FROM `EditionPageEntity` WHERE `editionId` NOT IN (SELECT `editionId` FROM `EditionEntity`)"
            sql.execSQL("DELETE FROM `EditionPageBoxEntity` WHERE `pageDocId` IN ($orphans)")
            sql.execSQL("DELETE FROM `EditionPageArticleCrossRef` WHERE `pageDocId` IN ($orphans)")
            sql.execSQL("DELETE FROM `EditionPageDownloadTimestampEntity` WHERE `pageDocId` IN ($orphans)")
            sql.execSQL("DELETE FROM `EditionPageEntity` WHERE `editionId` NOT IN (SELECT `editionId` FROM `EditionEntity`)")
        }
    }
}
