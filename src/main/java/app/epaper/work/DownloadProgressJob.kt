package app.epaper.work

import androidx.concurrent.futures.await
import androidx.work.workDataOf
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionWorker

/**
 * Updates worker progress
 */
class DownloadProgressJob(
    private val worker: DownloadEditionWorker
) {
    suspend fun run(current: Int, total: Int) {
        // Fraction of the work done, e.g. 3 of 4 gives 0.75. A total of zero yields NaN or
        // Infinity.
        val progress = current.toFloat() / total
        worker.setProgressAsync(workDataOf("PROGRESS" to progress)).await()
    }
}
