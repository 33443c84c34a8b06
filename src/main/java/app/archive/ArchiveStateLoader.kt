/*
 * Loads the archive for the selected edition's region and pairs the converted result with the date
 * it belongs to. Both public entry points read the first value of the selected edition from
 * settings. If there is no edition or no region id, they return a local ErrorResult instead of
 * fetching. Otherwise they fetch the archive from the remote cache and convert the response with
 * fetchStateForDate. The current-date path asks for the next day's archive and falls back to today
 * only across a month boundary.
 */
package app.archive

import Ib.RemoteCache
import app.buildinfo.HomeUrls
import app.crash.ActionHandler
import app.di.modules.SettingsProvider
import app.result.ErrorOrigin
import app.result.ErrorResult
import app.result2.ResultBase
import app.result2.ServerError
import app.result2.Success
import data.network.toRemoteResult
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

class ArchiveStateLoader
@Inject
constructor(
    private val repository: RemoteCache,
    private val settings: SettingsProvider,
    private val clock: HomeUrls,
) {
    // Fetches exactly the requested date with no fallback, so the returned date is always the one
    // passed in, including on the missing-region error.
    suspend fun loadArchiveStateForDate(date: LocalDate): ArchiveStateWithDate {
        val selectedRegion = settings.selectedEdition().first()
        val regionId = selectedRegion?.regionId
        if (selectedRegion == null || regionId == null) {
            return ArchiveStateWithDate(
                date = date,
                state =
                ErrorResult(
                    IllegalStateException("Can't find a selected region"),
                    ErrorOrigin.Local,
                    null
                )
            )
        }
        val result = repository.fetchArchive(regionId, date)
        return result.fetchStateForDate(selectedRegion.name, date)
    }

    suspend fun loadArchiveStateForCurrentDate(): ArchiveStateWithDate {
        // Today comes from the system clock in the Europe/Berlin zone, and the first request is
        // always for the following day.
        val currentDate = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
        val archiveDate = currentDate.plus(DatePeriod(days = 1))
        val selectedRegion = settings.selectedEdition().first()
        val regionId = selectedRegion?.regionId
        if (selectedRegion == null || regionId == null) {
            return ArchiveStateWithDate(
                date = archiveDate,
                state =
                ErrorResult(
                    IllegalStateException("Can't find a selected region"),
                    ErrorOrigin.Local,
                    null
                )
            )
        }
        val response = repository.fetchArchive(regionId, archiveDate)

        // The next day's archive counts as missing on a 404 server error or on a successful
        // response whose archive list is empty; any other result never triggers the fallback.
        val archiveWasNotFound = if (response is ServerError) {
            response.statusCode == 404
        } else if (response is Success<*>) {
            (response.body as ArchivDto).archive.isEmpty()
        } else {
            false
        }

        // Fall back to the current date when the next day's archive is missing and lies in another month
        val (newResponse, newArchiveDate) =
            if (
                archiveWasNotFound &&
                currentDate.monthNumber != archiveDate.monthNumber
            ) {
                // Example: today is the last day of a month, so tomorrow is in the next month; a
                // 404 for tomorrow leads to this second fetch, and its result is used as it is,
                // dated today. In mid-month the 404 result is kept and dated tomorrow.
                val newResponse = repository.fetchArchive(regionId, currentDate)
                Pair(newResponse, currentDate)
            } else {
                Pair(response, archiveDate)
            }
        return newResponse.fetchStateForDate(selectedRegion.name, newArchiveDate)
    }

    // Declared as a member extension so it can reach the repository. It reads the cache's archive
    // date on every conversion, error results included. It converts the response with
    // toRemoteResult, whose action handler gets that date, this loader, the region name and 6.
    suspend fun ResultBase<*, *>.fetchStateForDate(
        regionName: String,
        date: LocalDate,
    ): ArchiveStateWithDate {
        val archiveDate = repository.getArchiveDate()
        val state =
            toRemoteResult(
                onActionClicked =
                ActionHandler(
                    archiveDate,
                    this@ArchiveStateLoader,
                    regionName,
                    6
                )
            )
        // The state is paired with the date passed in, not with the archive date read from the
        // cache.
        return ArchiveStateWithDate(date = date, state = state)
    }
}
