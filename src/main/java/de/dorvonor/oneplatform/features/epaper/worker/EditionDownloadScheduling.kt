package de.dorvonor.oneplatform.features.epaper.worker

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.datetime.LocalDate

/**
 * Enqueues a one-time [DownloadEditionWorker] for the edition of definition [editionDefId] on
 * [date], with the input the worker reads (EPAPER_DEF_ID, DOWNLOAD_TYPE, DATE). The work waits for
 * a network connection. Each (definition, date) pair is unique work, and a download already
 * queued or running for it is kept rather than started twice.
 *
 * [isAutomaticDownload] is stored with the download timestamp, so the daily cleanup can remove
 * automatic downloads and leave the ones the user asked for.
 */
fun enqueueEditionDownload(
    workManager: WorkManager,
    editionDefId: Int,
    date: LocalDate,
    isAutomaticDownload: Boolean,
) {
    val request = OneTimeWorkRequestBuilder<DownloadEditionWorker>()
        .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
        .setInputData(
            workDataOf(
                "EPAPER_DEF_ID" to editionDefId,
                "DOWNLOAD_TYPE" to isAutomaticDownload,
                "DATE" to date.toString(),
            ),
        )
        .build()
    workManager.enqueueUniqueWork("DownloadEditionWorker_${editionDefId}_$date", ExistingWorkPolicy.KEEP, request)
}

/** The form the periodic worker calls, with the definition id from its input data. */
fun downloadEdition(
    workManager: WorkManager,
    epaperDefId: Int,
    date: LocalDate,
    isAutomaticDownload: Boolean,
) {
    enqueueEditionDownload(workManager, epaperDefId, date, isAutomaticDownload)
}
