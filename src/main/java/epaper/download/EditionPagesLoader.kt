package epaper.download

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.map
import app.edition.entity.toEdition
import app.epaper.data.EditionQueryProvider
import app.epaper.data.EditionRefresher
import app.epaper.data.EpaperRepository
import app.content.EPaperEdition as Edition
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import org.mobilenativefoundation.store.store5.impl.extensions.get

class EditionPagesLoader(
    val source: EpaperRepository,
) {

    @OptIn(ExperimentalPagingApi::class)
    fun loadRecentPages(definition: EditionDef): Flow<PagingData<Edition>> {
        // Editions of the last 30 days, counted from today's date in Berlin
        val date = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date.minus(30, DateTimeUnit.DAY)
        val id = definition.id
        // Mediator and paging source get the same id and cutoff date, so rows the mediator writes
        // fall in the range the source reads. Placeholders keep list positions stable.
        val pager = Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = true),
            remoteMediator = EditionRefresher(id, source.database, source.api, date),
            pagingSourceFactory = EditionQueryProvider(source, id, date),
        )
        // Maps each item inside every PagingData emission to an Edition.
        return pager.flow.map { pagingData -> pagingData.map { it.toEdition() } }
    }

    /**
     * No issues, while no definition is picked: its one load gets the edition definitions
     * (editionsState, fetched while none are stored), so a failed fetch is the list's error, whose
     * retry fetches them again.
     */
    fun loadDefinitions(): Flow<PagingData<Edition>> = Pager(PagingConfig(pageSize = 10)) {
        object : PagingSource<Int, Edition>() {
            override fun getRefreshKey(state: PagingState<Int, Edition>): Int? = null

            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Edition> =
                runCatching { source.editionsState.get(Unit) }
                    .fold({ LoadResult.Page(emptyList(), null, null) }, { LoadResult.Error(it) })
        }
    }.flow

}
