package Ib

import app.network2.ServiceHolder
import app.result2.ResultBase
import app.result2.Success
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto
import de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto
import kotlinx.datetime.LocalDate

/**
 * The digital daily edition's archive on the backend (ServiceHolder's ArchiveApi): the issues of
 * one region in one month, and the day of the first issue, which is fetched once and kept.
 */
class RemoteCache(
    private val serviceHolder: ServiceHolder,
) {
    /**
     * The newest issue's day the DTA's periodic check last recorded (CacheDataSourceHolder.notify);
     * the check records one before it compares (ArchiveAvailabilityChecker).
     */
    private lateinit var latestDate: LocalDate

    fun getLatestDate(): LocalDate = latestDate

    fun setLatestDate(date: LocalDate) {
        latestDate = date
    }

    /** The first issue's day once the publication answer has been read. */
    private var firstDtaDate: LocalDate? = null

    /** The issues of [regionId] in the month of [date] (year and month sent as they are). */
    suspend fun fetchArchive(regionId: String, date: LocalDate): ResultBase<ArchivDto, Unit> =
        serviceHolder.api.fetchArchive(regionId, date.year.toString(), date.monthNumber.toString())

    /**
     * The day the archive starts with (the publication's firstDtaDate); null while the publication
     * cannot be read, and asked for again on the next call then.
     */
    suspend fun getArchiveDate(): LocalDate? {
        firstDtaDate?.let { return it }
        val result = serviceHolder.api.fetchPublications()
        if (result is Success) {
            firstDtaDate = (result.body as PublicationDto).firstDtaDate
        }
        return firstDtaDate
    }
}
