/*
 * Pages remote search results for a query, keyed by a 1-based page number. Mode 0 searches
 * episodes and any other mode searches podcasts. Both branches turn the page number into an item
 * offset, reject an empty query, and call the remote source with the languages from
 * LanguageRepository. Each returned item is paired with the response's total count.
 */
package features.podcasts.search

import androidx.paging.PagingState as GetRefreshKeyParams
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingSource.LoadResult.Error as LoadResultError
import androidx.paging.PagingSource.LoadResult.Page as LoadResultPage
import androidx.paging.PagingSource
import kotlin.Pair
import podcast.SearchResult as Result
import de.dorvonor.oneplatform.features.podcasts.data.pagingsource.EmptySearchException
import podcast.LanguageDataSource
import podcast.LanguageRepository
import podcast.searchEpisodes
import podcast.searchPodcasts

internal class EpisodeSearchPagingSource(
    private val query: String,
    private val remoteSource: LanguageDataSource,
    private val mode: Int
) : PagingSource<Int, Pair<*, *>>() {

    /**
     * Returning null makes every refresh start again from page 1.
     */
    override fun getRefreshKey(state: GetRefreshKeyParams<Int, Pair<*, *>>): Int? = null
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Pair<*, *>> {

        return when (mode) {
            0 -> {
                /*Start refresh at page 1 if undefined*/
                val nextPageNumber = params.key ?: 1

                val loadSize = params.loadSize

                // Pages after the first are shifted by two extra pages
                var pageIndex =  loadSize * nextPageNumber - loadSize
                // Page 1 starts at offset 0. With loadSize 20, page 2 starts at 20*2-20+40 = 60,
                // which is where a first load three times that size ends, as with Paging's default
                // initialLoadSize.
                if(nextPageNumber > 1){
                    pageIndex += loadSize * 2
                }

                // This check runs before the remote call, so an empty query returns an error page
                // without a network request.
                if (query.isEmpty()) {
                    return LoadResultError(EmptySearchException())
                }

                // The languages are sent as one comma-separated string; for example, de and en
                // become "de,en".
                val languages = LanguageRepository.languages

                    return when (
                        val response = remoteSource.searchEpisodes(
                            query,
                            loadSize,
                            pageIndex,
                            languages.joinToString(separator = ","),
                            client = "rnd"
                        )
                    ) {
                        is Result.Success -> {

                            // prevKey is null only on page 1. nextKey ends paging once offset plus
                            // loadSize reaches totalCount: offset 60, size 20 and total 70 give
                            // 80, which is not below 70, so there is no next page.
                            LoadResultPage(
                                data = response.body.episodes.map {
                                    Pair(it, response.body.totalCount)
                                },
                                prevKey = if (nextPageNumber == 1) null else nextPageNumber.minus(1),
                                nextKey = if (pageIndex + loadSize < response.body.totalCount) nextPageNumber.plus(
                                    1
                                ) else null
                            )

                        }
                        is Result.Error -> LoadResultError(response.error ?: InternalError("Unknown ServerError"))
                    }

            }
            else -> {
                /*Start refresh at page 1 if undefined*/
                val nextPageNumber = params.key ?: 1

                val loadSize = params.loadSize

                // Pages after the first are shifted by two extra pages
                var pageIndex =  loadSize * nextPageNumber - loadSize
                if(nextPageNumber > 1){
                    pageIndex += loadSize * 2
                }

                if (query.isEmpty()) {
                    return LoadResultError(EmptySearchException())
                }

                val languages = LanguageRepository.languages

                // The podcast search reads body.playables instead of body.episodes. Its offsets,
                // keys and empty-query handling match the episode branch.
                when (
                    val response = remoteSource.searchPodcasts(
                        query,
                        loadSize,
                        pageIndex,
                        languages.joinToString(separator = ","),
                        client = "rnd"
                    )
                ) {
                    is Result.Success -> {

                        return LoadResultPage(
                            data = response.body.playables.map {
                                Pair(it, response.body.totalCount)
                            },
                            prevKey = if (nextPageNumber == 1) null else nextPageNumber.minus(1),
                            nextKey = if (pageIndex + loadSize  < response.body.totalCount) nextPageNumber.plus(
                                1
                            ) else null
                        )

                    }
                    is Result.Error -> {
                        // In both branches a failed response with a null error is reported as an
                        // InternalError with a generic message.
                        return LoadResultError(response.error ?: InternalError("Unknown ServerError"))
                    }
                }

            }
        }
    }


}
