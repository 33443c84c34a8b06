/*
 * Removes one edition, whose id comes from the work input. The id is looked up in the database on
 * every run and deleted through the edition use case. A failed deletion asks WorkManager to retry,
 * and the attempt count caps how long this continues.
 */
package de.dorvonor.oneplatform.features.epaper.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import epaper.download.EditionInlaySync as DeleteEpaperEditionUseCase
import timber.log.Timber

class DeleteEditionWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val epaperDatabase: EpaperDatabase,
    private val deleteEpaperEditionUseCase: DeleteEpaperEditionUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // When the input has no EDITION_ID, the default -1 is looked up like any other id.
        val editionId = inputData.getLong("EDITION_ID", -1L)

        val edition = epaperDatabase.issueDao().findEdition(editionId)
        // runAttemptCount starts at 0. Attempts 0 to 10 may delete, and the twelfth run, with
        // count 11, fails without trying. A missing edition fails at once instead of retrying.
        if (edition == null || runAttemptCount > 10) {
            return Result.failure()
        }

        return try {
            deleteEpaperEditionUseCase(edition.edition)

            Result.success()
        } catch (e: RuntimeException) {
            Timber.e(e, "Failed to delete edition %s", editionId)
            // Only RuntimeExceptions lead to a retry. Any other exception leaves doWork uncaught.
            Result.retry()
        }
    }
}
