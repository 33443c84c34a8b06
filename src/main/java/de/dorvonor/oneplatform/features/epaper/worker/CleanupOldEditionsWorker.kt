/*
 * Background job that removes automatically downloaded editions relative to a cutoff three days
 * back.
 */
package de.dorvonor.oneplatform.features.epaper.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import epaper.download.EditionInlaySync as DeleteEpaperEditionUseCase
import epaper.download.findAllEditionWithDownloadByLaterAsDate
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

class CleanupOldEditionsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val epaperDatabase: EpaperDatabase,
    private val deleteEpaperEditionUseCase: DeleteEpaperEditionUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Calculate the cutoff date
        val nowDate = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin"))
        // The cutoff keeps the current Berlin wall-clock time and moves the date back three
        // calendar days. For example, 10:30 now gives 10:30 three days earlier.
        val cutoffDate = LocalDateTime(nowDate.date.minus(3, DateTimeUnit.DAY), nowDate.time)

        // Query and delete old editions
        val oldEditions = epaperDatabase.issueDao().findAllEditionWithDownloadByLaterAsDate(cutoffDate)
            .filter { it.downloadTimestamp?.isAutomaticDownload == true }

        // The query runs outside this try. Only deletion failures that are RuntimeExceptions are
        // caught here.
        return try {
            // Deletion stops at the first failing edition. Those already removed stay removed.
            oldEditions.forEach {
                deleteEpaperEditionUseCase(edition = it.edition)
            }

            Result.success()
        } catch (e: RuntimeException) {
            Timber.e(e, "Failed to delete old editions")
            // The job fails without retrying, so the remaining editions wait for a later run.
            Result.failure()
        }
    }
}
