package epaper.download

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition

/**
 * Deletes the stored data and the files of an edition.
 */
internal suspend fun EditionDownloader.completeEdition(edition: Edition) {
    // The database deletes are not atomic here. File deletion is outside any database transaction.
    database.issueDao().deleteOld(edition.editionId)
    database.subscriptionDao().delete(edition.editionId)
    pageDownloader.deleteEdition(edition.editionDefId, edition.publicationDate)
}
