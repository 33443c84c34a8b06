/*
 * Periodic job that starts an edition download outside daytime hours, Berlin time.
 */
package de.dorvonor.oneplatform.features.epaper.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.dorvonor.oneplatform.features.epaper.worker.downloadEdition
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

class DownloadEditionPeriodicWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val workManager: WorkManager
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val date = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin"))
            val hour = date.time.hour
            // The range is inclusive, so 08:00 to 21:59 is skipped and 22:00 to 07:59 downloads.
            // For example, 21:59 has hour 21 and is skipped, while 22:00 has hour 22 and runs.
            if (hour in 8..21) {
                Timber.i("Skip automatic periodic download of epaper")
            } else {

                Timber.i("Start automatic periodic download of epaper")
                // The picked definition's id, as EventHandler's kind 2 stores it; 0 when it is missing.
                val epaperDefId = inputData.getInt("EPAPER_DEF_ID", 0)

                // The download is handed to downloadEdition along with WorkManager and today's
                // Berlin date.
                downloadEdition(workManager, epaperDefId, date.date, true)
            }

            // A skipped run also counts as success.
            Result.success()
        } catch (e: RuntimeException) {
            Timber.e(e, "Periodic epaper download failed")
            // A RuntimeException marks this run as failed without a retry.
            Result.failure()
        }
    }
}
