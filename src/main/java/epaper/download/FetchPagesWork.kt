/*
 * Runs one page's download check under a shared Mutex, then increments a shared IntRef and reports
 * the count with this work's index. With the ref at 0, three works report 1, 2 and 3 in the order
 * they finish.
 */
package epaper.download

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Page
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.LocalDateTime
import kotlin.jvm.internal.Ref

class FetchPagesWork(
    private val mutex: Mutex,
    private val owner: FrameReader,
    private val dto: EditionPagesDto,
    private val edition: Edition,
    private val page: Page,
    private val time: LocalDateTime,
    private val ref: Ref.IntRef,
    private val flow: suspend (Int, Int) -> Unit,
    private val index: Int,
) {

    suspend fun run() {
        mutex.lock()
        try {
            // A throw here skips the count and the report, but finally still unlocks.
            owner.downloadPageIfOutdated(dto, edition, page, time)
            // Reports the updated count of finished pages
            flow(++ref.element, index)
        } finally {
            mutex.unlock()
        }
    }
}
