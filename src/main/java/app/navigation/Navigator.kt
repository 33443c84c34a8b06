package app.navigation

import androidx.work.WorkManager
import de.dorvonor.oneplatform.features.epaper.worker.enqueueEditionDownload
import kotlinx.datetime.LocalDate

/**
 * Starts the background work the e-paper screens ask for through WorkManager: the download of one
 * edition, and (as EventHandler's kind 2 names it, EpaperDownloadHolder) the nightly download of
 * the picked edition.
 */
class Navigator(val workManager: WorkManager) {

    /**
     * Enqueues the download of the edition of definition [editionDefId] on [date] (see
     * enqueueEditionDownload); [isAutomaticDownload] is false for a download the reader asked for.
     */
    fun enqueueEditionDownload(editionDefId: Int, date: LocalDate, isAutomaticDownload: Boolean) {
        enqueueEditionDownload(workManager, editionDefId, date, isAutomaticDownload)
    }
}
