/*
 * Deletes an edition's inlay editions and, via SyncEditionWork, the edition itself. For each inlay
 * reference it removes the files first, then the inlay and page rows in one Room transaction, and
 * the references last.
 */
package epaper.download

import androidx.room.withTransaction
import app.edition.entity.EditionEntity
import app.edition.entity.EditionInlayCrossRef
import app.epaper.data.EditionFileStore
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import kotlinx.datetime.LocalDate

class EditionInlaySync(
    val source: EditionFileStore,
    val database: EpaperDatabase,
) {
    val inlayDao = database.issueDao()
    val pageDao = database.subscriptionDao()
    suspend fun syncInlays(id: Long, timestamp: LocalDate) {
        val inlays: List<EditionInlayCrossRef> =
            inlayDao.getInlays(editionId = id)
        inlays.forEach {
            val eid = it.inlayEditionId
            // Files are deleted before the rows and outside the transaction, so a failing row
            // delete leaves the files already gone.
            source.deleteEdition(it.inlayEditionDefId, timestamp)
            database.withTransaction {
                inlayDao.deleteForEdition(eid)
                pageDao.deleteCascading(eid)
            }
        }
        val ids = inlays.map { it.inlayEditionId }
        // References are removed only after every inlay is done, so an exception midway keeps them
        // all.
        inlayDao.deleteIds(ids)
    }

    /**
     * Deletes [edition] (the use case the workers call DeleteEpaperEditionUseCase): its inlay
     * editions first, then its files and its rows.
     */
    suspend operator fun invoke(edition: EditionEntity) {
        SyncEditionWork(this, edition)()
    }
}
