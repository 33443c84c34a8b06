package app.epaper.work

import androidx.work.workDataOf
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionWorker

/**
 * Updates worker progress
 */
class DownloadProgressJob(
    private val worker: DownloadEditionWorker
) : suspend (Int, Int) -> Unit {
    /** The downloader reports progress by calling this job as a function. */
    override suspend fun invoke(current: Int, total: Int) = run(current, total)

    suspend fun run(current: Int, total: Int) {
        // Fraction of the work done, e.g. 3 of 4 gives 0.75. A total of zero yields NaN or
        // Infinity.
        val progress = current.toFloat() / total
        worker.setProgress(workDataOf("PROGRESS" to progress))
    }
}
