/*
 * Downloads a newspaper edition and its inlay editions into the local database and file store.
 * downloadEdition fetches the page metadata, takes a per-edition-and-date lock, stores each inlay
 * and then the main edition through storeEditionPages. storeEditionPages saves the edition, page
 * and box rows, then downloadEditionPages fetches each outdated page's files and articles and
 * records page and edition timestamps. If a RuntimeException escapes, the main edition and every
 * inlay already finished are marked as revoked and the error is returned as a failed Result.
 */
package epaper.download

import androidx.room.withTransaction
import api.client.ApiClient
import app.epaper.data.EditionFileStore
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Edition
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.InlayEditionDef
import de.dorvonor.oneplatform.features.epaper.data.remote.models.Page
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDoc
import de.dorvonor.oneplatform.features.epaper.usecase.DownloadEditionException
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionPageBoxEntity
import app.edition.entity.EditionPageDownloadTimestampEntity
import app.edition.entity.EditionPageEntity
import app.edition.entity.EditionPageEntityWithBoxes
import app.edition.entity.ExternalAssetLink
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber
import app.epaper.work.DownloadProgressJob
import kotlin.time.TimeSource

class EditionDownloader(
  internal val database: EpaperDatabase,
  internal val pageDownloader: EditionFileStore,
  private val cache: ApiClient
) {

  companion object {
    /**
     * Shared by all instances, so two downloaders working on the same editionDefId and date still
     * run one after the other; entries are created on first use.
     */
    private val downloadLocks = ConcurrentHashMap<Pair<Int, LocalDate>, Mutex>()
  }

  private suspend fun fetchInlayEditions(
    editions: List<InlayEditionDef>,
    parentEditionId: Long,
    forceRefresh: Boolean,
    limit: Int
  ): List<Edition> {
    // Inlays whose response has no edition are dropped from the result. Each inlay is fully stored
    // and downloaded before the next one starts.
    return editions.mapNotNull { inlayEdition ->
      val result = cache.getEditionPagesResult(
        tenant = cache.retrofit.value,
        edition = inlayEdition.editionDefId,
        editionDate = inlayEdition.publicationDate.toString()
      )
      val edition = result.editions.firstOrNull() ?: return@mapNotNull null
      val editions = result.toEditionItems()

      // Links the inlay's edition items to the parent edition so they are stored together in one
      // transaction.
      database.withTransaction {
        database.issueDao().insertInlayEditions(
          editions = editions,
          entry = inlayEdition,
          parentEditionId = parentEditionId
        )
      }

      storeEditionPages(
        result = result,
        forceRefresh = forceRefresh,
        limit = limit,
        onProgress = { _, _ -> }
      )

      edition
    }
  }

  private suspend fun downloadEditionPages(
    result: EditionPagesDto,
    edition: Edition,
    forceRefresh: Boolean,
    onProgress: suspend (current: Int, total: Int) -> Unit,
    limit: Int
  ) {
      // Progress runs from 1 to the page count: with 5 pages the first page reports 1/5 and the
      // other four report 2 to 5 in the order they finish. With no pages, no progress is reported
      // but the edition timestamp is still written.
      val maxPages = edition.pages.size
      // One timestamp taken before any download is shared by every page and by the edition. A page
      // changed on the server during the download therefore counts as outdated next time.
      val currentTime = Clock.System.now()
        .toLocalDateTime(TimeZone.currentSystemDefault())
      // limit must be at least 1, because the semaphore constructor rejects fewer permits.
      val semaphore = Semaphore(limit)
      var current = 1
      // Holding this lock around both the increment and the callback keeps reported counts rising
      // with no repeats across parallel pages.
      val progressLock = Mutex()

      // The first page is downloaded on its own, before the others
      edition.pages.firstOrNull()?.let { nativePage ->
        downloadPageIfOutdated(
          result = result,
          edition = edition,
          page = nativePage,
          startTime = currentTime
        )
        onProgress(current, maxPages)
      }

      // The remaining pages, at most [limit] at a time
      coroutineScope {
        // coroutineScope waits for every launched page; if one fails, the others are cancelled and
        // the error propagates, so the edition timestamp below is not written.
        edition.pages.drop(1).forEach { page ->
          launch {
            semaphore.withPermit {
              downloadPageIfOutdated(
                result = result,
                edition = edition,
                page = page,
                startTime = currentTime
              )
              progressLock.withLock {
                current++
                onProgress(current, maxPages)
              }
            }
          }
        }
      }

      // Only reached after all pages succeeded; forceRefresh is stored as isAutomaticDownload.
      database.issueDao().insertDownloadTimestamp(
        edition = EditionDownloadTimestampEntity(
          editionId = edition.editionId,
          downloadDateTime = currentTime,
          isAutomaticDownload = forceRefresh
        )
      )
  }

  private suspend fun storeEditionPages(
    result: EditionPagesDto,
    forceRefresh: Boolean,
    limit: Int,
    onProgress: suspend (current: Int, total: Int) -> Unit
  ) {

    // Not empty here, because both callers return early when the response has no edition.
    val edition = result.editions.first()
    // Page rows start with no download time; boxes keep their page's pageDocId as the link.
    val loadedPages = edition.pages.map { page ->
      val entity = EditionPageEntity(
        pageDocId = page.pageDocId,
        editionId = page.editionId,
        bookGroup = page.bookGroup,
        book = page.book,
        pageGroupId = page.pageGroupId,
        pageGroupDocId = page.pageGroupDocId,
        pageNumber = page.pageNumber,
        department = page.department,
        originalPageWidth = page.originalPageWidth,
        originalPageHeight = page.originalPageHeight,
      )
      EditionPageEntityWithBoxes(
        entity = entity,
        boxes = page.boxes.map { box ->
          EditionPageBoxEntity(
            boxId = box.boxId,
            pageDocId = entity.pageDocId,
            articleId = box.articleId,
            externalAssetLink = box.meta?.let { contentMetadata ->
              if (contentMetadata.assetExternalId != null && contentMetadata.assetTitle != null) {
                ExternalAssetLink(
                  url = contentMetadata.assetExternalId,
                  title = contentMetadata.assetTitle
                )
              } else {
                null
              }
            },
            x = box.x,
            y = box.y,
            width = box.width,
            height = box.height
          )
        },
        downloadDateTime = null,
        inlayEditionDefId = null
      )
    }

    // Save the data
    result.toEditionItems().let { editionItems ->
      database.issueDao().insertPages(
        editions = editionItems
      )
    }

    // Page rows are written before any file download, so the articles and page timestamps saved
    // later refer to pages that already exist.
    database.subscriptionDao().insertEditionPages(
      pages = loadedPages
    )

    // Monotonic time keeps the logged duration correct even if the wall clock changes.
    val downloadStart = TimeSource.Monotonic.markNow()
    downloadEditionPages(
      result = result,
      edition = edition,
      forceRefresh = forceRefresh,
      onProgress = onProgress,
      limit = limit
    )
    Timber.d("Download Duration for edition ${edition.publicationDate}: ${downloadStart.elapsedNow().inWholeSeconds}s")
  }

  /**
   * Downloads the edition of [editionDefId] for [date] together with its inlays.
   *
   * @return success, or the failure that stopped the download
   */
  suspend fun downloadEdition(
    editionDefId: Int,
    date: LocalDate,
    forceRefresh: Boolean,
    limit: Int,
    progress: DownloadProgressJob,
  ): Result<Unit> {
    // getOrPut on a concurrent map keeps the first Mutex stored for a key, so concurrent callers
    // end up sharing the same lock.
    val editionMutex = downloadLocks.getOrPut(editionDefId to date) { Mutex() }

    // This fetch runs before the try block, so an error here reaches the caller as an exception
    // and nothing is revoked.
    val result = cache.getEditionPagesResult(
      tenant = cache.retrofit.value,
      edition = editionDefId,
      editionDate = date.toString()
    )
    val editions = mutableListOf<Edition>()
    // Returns without touching the database when the server lists no edition.
    val edition = result.editions.firstOrNull() ?: return Result.failure(
      IllegalStateException("No editions found")
    )

    try {
      withContext(Dispatchers.IO) {
        // One download per edition and date at a time
        editionMutex.withLock {

          // Handle inlays
          edition.inlayEditionDefs.forEach { inlayEditionDef ->
            editions += fetchInlayEditions(
              editions = listOf(inlayEditionDef),
              parentEditionId = edition.editionId,
              forceRefresh = forceRefresh,
              limit = limit,
            )
          }

          storeEditionPages(
            result = result,
            forceRefresh = forceRefresh,
            limit = limit,
            onProgress = progress
          )
        }
      }
    } catch (e: RuntimeException) {
      // The original error is returned whatever happens during revocation; a revocation failure is
      // only logged.
      val revokeResult: Result<Unit> = try {
        editions.forEach { inlayEdition ->
          revokeEditionDownload(e, inlayEdition)
        }
        revokeEditionDownload(e, edition)
        Result.success(Unit)
      } catch (cancellation: CancellationException) {
        // Cancellation during revocation is rethrown rather than turned into a failed Result.
        throw cancellation
      } catch (throwable: Throwable) {
        Result.failure(throwable)
      }
      revokeResult.onFailure { throwable ->
        Timber.e(throwable, "Failed to revoke edition download")
      }
      return Result.failure(e)
    }

    return Result.success(Unit)
  }

  private suspend fun downloadPageIfOutdated(
    result: EditionPagesDto,
    edition: Edition,
    page: Page,
    startTime: LocalDateTime
  ) {
    // Pages with a timestamp newer than or equal to the server's update time are skipped.
    if (isPageOutdated(page, result.pageDocs)) {
      Timber.d("Download page ${page.pageDocId} for edition: ${edition.editionId}")
      downloadPage(result, edition, page, startTime)
    } else {
      Timber.d("Page ${page.pageDocId} for edition: ${edition.editionId} is already up to date")
    }
  }

  private suspend fun downloadPage(
    result: EditionPagesDto,
    edition: Edition,
    page: Page,
    startTime: LocalDateTime
  ) {
    // Requests both the high-resolution file and the thumbnail for this single page.
    val editionPart = pageDownloader.downloadEdition(
      pageDocDto = result,
      publicationDate = edition.publicationDate,
      pageDocId = page.pageDocId,
      editionDefId = edition.editionDefId,
      downloadHighres = true,
      downloadThumbnail = true,
    )

    // Missing either path throws, which cancels the remaining pages and leads to revocation in
    // downloadEdition.
    if (editionPart.editionPath == null || editionPart.thumbnailPath == null) {
      throw DownloadEditionException("Download failed for edition ${edition.editionId}")
    }

    // Articles without an id are logged and skipped; the rest are mapped with the page's assets
    // folder.
    val articles = editionPart.articles.mapNotNull { entry ->
      val articleId = entry.key
      if (articleId == null) {
        Timber.w("ArticleId is null for page ${page.pageDocId}")
        return@mapNotNull null
      }
      val article = entry.value
      article.mapArticleDtoToEntity(
        articleId = articleId,
        editionPageDocId = page.pageDocId,
        assetsFolder = editionPart.assetsPath
      )
    }

    database.noteDao().insertArticles(
      articles = articles,
      pageDocId = page.pageDocId,
      edition = edition.publicationDate,
      subscriptionId = edition.editionDefId
    )

    // When the response has no page doc for this page, the update time falls back to the download
    // start time.
    database.subscriptionDao().insertPageTimestamp(
      EditionPageDownloadTimestampEntity(
        pageDocId = page.pageDocId,
        downloadDateTime = startTime,
        updateTs = result.pageDocs.firstOrNull { it.id == page.pageDocId }?.updateTs ?: startTime
      )
    )
  }

  /**
   * A page is outdated when it has no stored timestamp, has no matching page doc, or was last
   * downloaded before its update time. Example: downloaded at 10:00 with updateTs 10:05 gives
   * true; equal times give false.
   */
  private suspend fun isPageOutdated(page: Page, docs: List<PageDoc>): Boolean {
    val dbPage = database.subscriptionDao().getPageTimestamp(page.pageDocId)
    val doc = docs.firstOrNull { doc ->
      doc.id == page.pageDocId
    }
    if (dbPage == null || doc == null) {
      return true
    }
    return dbPage.downloadDateTime < doc.updateTs  // Outdated if the page changed after its last download
  }

  /**
   * The revocation reason is the error message, which may be null.
   */
  private suspend fun revokeEditionDownload(cause: RuntimeException, edition: Edition) {
    withContext(Dispatchers.IO) {
      database.issueDao().revokeDownload(
        editionId = edition.editionId,
        reason = cause.message
      )
    }
  }
}
