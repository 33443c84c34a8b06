package epaper.download

import app.edition.entity.EditionLastVisitedPageEntity
import kotlinx.coroutines.launch

/**
 * Stores [newPageIndex] as the page the reader last had open in the edition [editionId] (the
 * edition list reopens the edition there). The write runs on the repository's scope and
 * dispatcher, so it finishes after the screen is gone.
 */
fun PageQueries.UpdateLastOpenedPageForEdition(newPageIndex: Int, editionId: Long) {
    database.scope.launch(database.networkClient) {
        val db = database.database
        db.runInTransaction {
            db.issueDao().plainUpsertAdapter.upsert(EditionLastVisitedPageEntity(newPageIndex, editionId))
        }
    }
}
