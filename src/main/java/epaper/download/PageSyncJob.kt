/*
 * Starts one child coroutine per page of an edition, skipping index 0, and gathers each
 * FetchPagesWork result into a list in page order. coroutineScope returns only once every child
 * has finished, and a failure in one child cancels the others and is rethrown.
 */
package epaper.download

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.datetime.LocalDateTime

/**
 * Fetches every page of an edition except the first one concurrently and waits for all results.
 */
internal suspend fun EditionDownloader.syncEditionPages(
    edition: Edition,
    pagesLock: Semaphore,
    pagesDto: EditionPagesDto,
    currentDateString: LocalDateTime,
    pages: Ref.ObjectRef<List<EPaperPageWithDownloadTimestamp>>,
    cachedFileStore: Function3<Any?, Any?, Any?, Any?>,
    afterOfflineVersionDate: Int
): List<Any?> = coroutineScope {
    // An edition with 5 pages yields four async jobs for indices 1 to 4, and one with a single
    // page or none yields an empty list.
    edition.pages.filterIndexed { index, _ -> index > 0 }.map { page ->
        async {
            // Every job receives the same semaphore, pages reference and store function, so all
            // jobs work on this shared state.
            FetchPagesWork(
                pagesLock,
                this@syncEditionPages,
                pagesDto,
                edition,
                page,
                currentDateString,
                pages,
                cachedFileStore,
                afterOfflineVersionDate
            )
        }
    }.awaitAll()
}
