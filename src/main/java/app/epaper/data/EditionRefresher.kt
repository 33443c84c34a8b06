/*
 * Fills the Room edition table from the API for one edition definition, paging backwards in time
 * in batches of limit. initialize asks for a refresh when nothing is stored or the newest edition
 * is older than today in Berlin time. load picks an upper date bound for each load type and stops
 * once it reaches the date floor. It then fetches one batch and writes it inside a single
 * transaction.
 */
package app.epaper.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity
import kotlinx.coroutines.CancellationException
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber
import api.client.ApiClient
import epaper.download.toEditionItems
import epaper.download.editionDao
import epaper.download.getTop1
import epaper.download.deleteById
import epaper.download.upsert

@OptIn(ExperimentalPagingApi::class)
class EditionRefresher(
    private val editionDefId: Int,
    private val database: EpaperDatabase,
    private val api: ApiClient,
    private val date: LocalDate,
) : RemoteMediator<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity>() {

    private val editionDao = database.editionDao()
    /**
     * Sent as the batch size. A shorter reply marks the end of paging.
     */
    private val limit = 20

    override suspend fun initialize(): InitializeAction {
        val latestEdition = editionDao.getTop1(editionDefId)
        if (latestEdition == null) {
            return InitializeAction.LAUNCH_INITIAL_REFRESH
        }

        val now = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
        Timber.i("Check if we need to refresh the epaper. Last edition: ${latestEdition.publicationDate}, now: $now")

        // Example: a newest stored edition from yesterday launches a refresh; one dated today
        // skips it.
        return if (latestEdition.publicationDate < now) {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        params: PagingState<Int, EditionWithDownloadTimestampAndLastVisitedPageEntity>,
    ): MediatorResult {
        return try {
            // Editions are fetched backwards in time, starting at this date
            val to = when (loadType) {
                LoadType.REFRESH -> Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
                // A refresh already loads the newest editions, so there is nothing to prepend.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val lastItem = params.lastItemOrNull()
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                    // The next batch ends at the oldest loaded edition's date. Upsert absorbs a
                    // row that is fetched twice. A null date ends paging.
                    lastItem.edition.publicationDate ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            // date is the lower bound. Once the upper bound reaches it, no further request is
            // made.
            if (date >= to) {
                return MediatorResult.Success(endOfPaginationReached = true)
            }

            val token = api.getToken()
            val response = api.api.fetchPages(
                auth = token,
                id = editionDefId,
                to = to.toString(),
                limit = limit,
                sort = "BACKWARD",
                null,
            )

            database.withTransaction {
                // Refresh replaces all stored editions of this definition. Doing this inside the
                // same transaction as the insert means readers never see an empty table.
                if (loadType == LoadType.REFRESH) {
                    editionDao.deleteById(editionDefId)
                }

                editionDao.upsert(response.toEditionItems())
                // With limit 20, a reply of 13 editions ends paging, while a reply of 20 allows
                // another append.
                MediatorResult.Success(endOfPaginationReached = response.count < limit)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            MediatorResult.Error(e)
        }
    }
}
