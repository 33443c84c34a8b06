/*
 * Downloads one e-paper edition in the background. The work input supplies the edition definition
 * id, a date and a force-refresh flag, and EditionDownloader does the work. A DownloadProgressJob
 * wrapping this worker receives progress. The limit passed to the downloader depends on whether
 * the active network is Wi-Fi, and the downloader's Result becomes WorkManager success or failure.
 */
package de.dorvonor.oneplatform.features.epaper.worker

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.epaper.work.DownloadProgressJob
import epaper.download.EditionDownloader
import kotlinx.datetime.LocalDate
import timber.log.Timber

class DownloadEditionWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val downloadEPaper: EditionDownloader,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Looked up at construction, so a missing connectivity service makes creating the worker throw
     * IllegalStateException instead of failing the work.
     */
    private val connectivityManager =
        (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) ?: error("ConnectivityManager is null")) as ConnectivityManager

    override suspend fun doWork(): Result {
        val epaperDefId = inputData.getInt("EPAPER_DEF_ID", 0)

        val payloadType = inputData.getBoolean("DOWNLOAD_TYPE", false)
        // A missing DATE ends the work as failure before parsing. A present value must be an ISO
        // year-month-day date, or LocalDate.parse throws.
        val dateString = inputData.getString("DATE") ?: return Result.failure()
        val date = LocalDate.parse(dateString)

        Timber.i("Trigger Download E-Paper with of definitionId $epaperDefId from $date (Download only if new or updated)")

        // With no active network both calls yield null, so the limit falls back to 4.
        val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // 8 when the active network is Wi-Fi, otherwise 4
        val displayPriority = if (activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) 8 else 4

        // Any failure from the downloader maps to Result.failure(), never to a retry.
        return downloadEPaper.downloadEdition(
            editionDefId = epaperDefId,
            date = date,
            forceRefresh = payloadType,
            limit = displayPriority,
            progress = DownloadProgressJob(this),
        ).fold(
            onSuccess = { Result.success() },
            onFailure = { Result.failure() },
        )
    }
}
