/*
 * Acts as a PagingSource factory. Each invoke asks the repository's pageDao for the editions whose
 * definition id is count, from extra up to an end date, so Paging gets a new source after every
 * invalidation.
 */
package app.epaper.data

import androidx.paging.PagingSource
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

class EditionQueryProvider(
    private val source: EpaperRepository,
    private val count: Int,
    private val extra: LocalDate
) : () -> PagingSource<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity> {

    /**
     * The end date is tomorrow in Europe/Berlin time, so today's edition falls inside the range.
     */
    override fun invoke(): PagingSource<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity> =
        source.pageDao.getAll(
            editionDefId = count,
            startDate = extra,
            endDate = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date.plus(1, DateTimeUnit.DAY)
        )
}
