package epaper.download

import androidx.room.withTransaction
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition
import timber.log.Timber

/**
 * Handles a failed edition download by logging and cleaning up.
 */
internal suspend fun EditionDownloader.handleEditionFailure(t: RuntimeException, edition: Edition) {
    Timber.e(t, "DownloadEditionWorker failed for edition ${edition.editionId}")
    // Runs inside one transaction, so both database deletes commit or neither does. File deletion
    // is not rolled back.
    database.withTransaction { completeEdition(edition) }
}
