/*
 * Deletes one edition: its inlays first via syncInlays, then its files, then its inlay and page
 * rows in one transaction.
 */
package epaper.download

import androidx.room.withTransaction
import app.edition.entity.EditionEntity

class SyncEditionWork(
    private val owner: EditionInlaySync,
    private val page: EditionEntity,
) {

    suspend operator fun invoke() {
        val timestamp = page.publicationDate
        val id = page.editionId
        owner.syncInlays(id, timestamp)
        owner.source.deleteEdition(page.editionDefId, timestamp)

        // Both row deletes commit or roll back together.
        owner.database.withTransaction {
            owner.inlayDao.deleteForEdition(id)
            owner.pageDao.deleteCascading(id)
        }
    }
}
