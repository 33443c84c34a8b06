/*
 * Under a mutex, checks a page set and collects inlay edition pages into a shared list, so
 * concurrent callers add to fetchedPages one at a time instead of interleaving.
 */
package epaper.download

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.ArrayList

/**
 * While holding [pagesLock], processes [pagesDto] and appends the inlay edition pages to [fetchedPages].
 */
internal suspend fun EditionDownloader.mergeEditionPages(
    pagesLock: Mutex, offlineArticlesStore: Boolean,
    pagesDto: EditionPagesDto, edition: Edition, i: Int,
    listOfEditionInlayCrossRefs: Function3<Any?, Any?, Any?, Any?>,
    existingInlayEditions: List<EditionPagesDto?>,
    fetchedPages: ArrayList<EPaperPageWithDownloadTimestamp>
): Boolean = pagesLock.withLock {
    isPageOutdated(pagesDto, offlineArticlesStore, i, listOfEditionInlayCrossRefs)
    // withLock returns this call's value, so the function returns true only when
    // fetchInlayEditions gave back at least one page to append.
    fetchedPages.addAll(
            fetchInlayEditions(
                existingInlayEditions,
                edition.editionId,
                offlineArticlesStore,
                i
            )
        )
}
