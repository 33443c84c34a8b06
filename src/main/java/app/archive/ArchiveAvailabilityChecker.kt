/*
 * Reports whether a date lies strictly after the latest date the remote cache reports; a null date
 * gives false without querying the cache.
 */
package app.archive

import Ib.RemoteCache
import javax.inject.Inject
import kotlinx.datetime.LocalDate

internal class ArchiveAvailabilityChecker
@Inject
constructor(
    private val repository: RemoteCache,
) {
    suspend fun isDateAfterLatest(date: LocalDate?): Boolean {
        return if (date == null) {
            false
        } else {
            val latestArchiveDate = repository.getLatestDate()
            date > latestArchiveDate
        }
    }
}
