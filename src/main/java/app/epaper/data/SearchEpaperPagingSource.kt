/*
 * Runs the e-paper full-text search as an integer-keyed paging source: each load sends one remote
 * search at an offset derived from the page key and turns the returned articles into search items.
 * It looks up each hit in the local article table to attach a cached picture path and a cached
 * flag. For hits not yet stored, it starts background jobs on the injected scope that fetch each
 * distinct page's e-paper and write all of that page's articles to the database, without waiting
 * for them.
 */
package app.epaper.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.content.ArticleSearchItem
import app.edition.entity.AssetType
import app.epaper.remote.EpaperRemoteSource
import app.registry.CommonHelpers
import app.result2.Result
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class SearchEpaperPagingSource(
    private val query: String,
    private val filters: Set<String>,
    private val remoteSource: EpaperRemoteSource,
    private val localSource: EpaperLocalSource,
    epaperDatabase: EpaperDatabase,
    private val coroutineScope: CoroutineScope
) : PagingSource<Int, EpaperSearchResult>() {

    /**
     * Shared by the foreground lookup in load and the background caching jobs.
     */
    val articleDao = epaperDatabase.articleDao()

    // Höchstens vier Epaper-Abrufe gleichzeitig
    val semaphore = Semaphore(4)

    /**
     * Returning null makes every refresh restart at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, EpaperSearchResult>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EpaperSearchResult> {

        // Worked example with loadSize 20: page 1 gives offset 0, page 2 gives 40 - 20 + 40 = 60,
        // and page 3 gives 80.
        val page = params.key ?: 1
        // Ab Seite 2 um zwei zusätzliche Seitengrößen verschoben
        val offset = params.loadSize * page - params.loadSize + (if (page > 1) params.loadSize * 2 else 0)

        // An empty query yields an error page and sends no network request.
        if (query.isEmpty()) {
            return LoadResult.Error(IllegalArgumentException("SearchEpaperPagingSource query is empty"))
        }

        val host = remoteSource.baseUrl.value
        val responseType = remoteSource.api.search(host, query, offset, params.loadSize, filters, null, null)

        when (responseType) {
            is Result.Success -> {

                val response = responseType.body
                val searchItemList = mutableListOf<ArticleSearchItem>()

                val articlesToDownload = mutableListOf<Article>()

                // Alle Artikel in andere Navigationsinfo umwandeln
                response.articles.forEach { articleObj ->

                    // Suche ob der Artikel schon in der DB ist
                    val cache = articleDao.findAllByIdFlow(articleObj.articleId).firstOrNull()
                    // Only hits with no stored entry are queued for background caching.
                    if (cache == null) {
                        articlesToDownload.add(articleObj)
                    }

                    // Uncached hits have no picture path and get a false cached flag.
                    val pic: String? = cache?.assets?.find { it.type == AssetType.PIC }?.path
                    searchItemList.add(
                        ArticleSearchItem(
                            articleObj.title,
                            articleObj.body,
                            articleObj.publicationDate,
                            articleObj.articleId,
                            articleObj.pageDocId,
                            pic,
                            cache != null
                        )
                    )
                }

                // Artikel von diesen Seiten pre-caching laden
                articlesToDownload.distinctBy { it.pageDocId }.forEach { articleObj ->

                    coroutineScope.launch(Dispatchers.IO) {

                        // Epaper aufrufen ohne Alles reinzuladen
                        val epaper = semaphore.withPermit {
                            // Only this fetch holds a permit; mapping and the database write run
                            // outside it. The jobs outlive this load call, so their results appear
                            // in the table after the page has been returned.
                            localSource.getEpaper(response, articleObj.publicationDate, articleObj.pageDocId, articleObj.editionDefId, false, includeAssets = false)
                        }

                        // Cache Artikel Liste im Hintergrund
                        val articleList = epaper.articles.mapNotNull { article ->
                            if (article.key == null) return@mapNotNull null
                            // Entries with a null key are dropped, and each remaining one is tied
                            // to the searched page and its assets path.
                            return@mapNotNull CommonHelpers.mapArticleDtoToEntity(
                                article.value,
                                article.key!!,
                                articleObj.pageDocId,
                                epaper.assetsPath
                            )
                        }

                        // Alle Artikel der Seite cachen
                        articleDao.runInTransaction(
                            items = articleList,
                            pageDocId = articleObj.pageDocId,
                            date = articleObj.publicationDate,
                            editionId = articleObj.editionDefId
                        )

                    }

                }

                // Each item also carries the total hit count reported by the server.
                return LoadResult.Page(
                    data = searchItemList.map { EpaperSearchResult(response.total, it) },
                    prevKey = when (page) {
                        // Page 1 is the first page, so it has no previous key.
                        1 -> null
                        else -> page - 1
                    },
                    nextKey = when ((params.loadSize + offset) >= response.total)  {
                        // Example: loadSize 20, offset 60 and total 75 give 80 >= 75, so no
                        // further page is requested.
                        true -> null
                        else -> page + 1
                    }
                )
            }

            is Result.Error -> {
                // An error result without an exception is reported as an unknown server error.
                return LoadResult.Error(responseType.error ?: InternalError("Unknown ServerError"))
            }
        }
    }

}
