/*
 * Background job that refreshes one home-screen widget with the news feed. doWork reads the widget
 * id from the input data and fetches the feed through collectNewsItems. That step downloads each
 * chosen teaser image into Coil's disk cache and stores the result through writeCacheUseCase, and
 * updateWidget then draws it. The worker's tags decide both which image size is fetched and which
 * renderer draws the widget. If fetching fails, the cached items from readCacheUseCase are drawn
 * instead and the work reports failure.
 */
package de.dorvonor.oneplatform.features.widgets.worker

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData
import de.dorvonor.oneplatform.features.widgets.data.remote.NewsItem
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import listwidget.updateWidgetList
import timber.log.Timber
import app.newsfeed.ArticleSearchResult
import singlewidget.updateSingleWidget
import thumbnailwidget.updateAppWidgetThumbnail
import de.dorvonor.oneplatform.features.widgets.AppWidgetRepository as TickerSource
import de.dorvonor.oneplatform.features.widgets.PreferenceStore as TickerSyncer

class WidgetUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    val newstickerClient: ArticleSearchResult,
    val writeCacheUseCase: TickerSyncer,
    val readCacheUseCase: TickerSource,
) : CoroutineWorker(appContext, workerParams) {
    val context: Context = appContext
    val appWidgetManager = AppWidgetManager.getInstance(appContext)

    override suspend fun doWork(): Result {
        // The widget id comes from the input key as named; a missing key yields 0.
        val appWidgetId: Int = inputData.getInt("access_token", 0)

        // Any failure from fetching, image loading or cache writing is logged and becomes null,
        // which sends control to the cached fallback below.
        val newsItems: List<NewsItemData>? = try {
            val selectedTags = tags
            collectNewsItems(appWidgetId, selectedTags)
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of being treated as a
            // failed fetch.
            throw ex
        } catch (ex: Throwable) {
            Timber.e(ex, "Failed to update widget.")
            null
        }

        if (newsItems != null) {
            updateWidget(appWidgetId, newsItems, allTasksFinished = false)

            // Show the loaded content first, then redraw with the final state after a short delay.
            delay(1000)
            // The same items are drawn again, now with waitUserInput true.
            updateWidget(appWidgetId, newsItems, allTasksFinished = true)
            return Result.success()
        }

        // Only the first emission of the cached flow is taken, so the worker does not keep
        // collecting it.
        val cachedFeed = readCacheUseCase.read(appWidgetId).first()
        updateWidget(appWidgetId, cachedFeed, allTasksFinished = true)
        // Failure is reported even though cached content was drawn.
        return Result.failure()
    }

    // Loads the image into the disk cache and returns the cached file.
    suspend fun loadThumbnail(url: String): File? {
        // A copy of the app's image loader that ignores HTTP cache headers when writing to disk
        // and skips network observation.
        val imageLoader = context.imageLoader.newBuilder()
            .respectCacheHeaders(false)
            .networkObserverEnabled(false)
            .build()
        val request = ImageRequest.Builder(context)
            .data(url)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .build()
        val cacheKey = (imageLoader.execute(request) as? SuccessResult)?.diskCacheKey.orEmpty()

        // Returns null when the loader has no disk cache or holds no entry for the key; use closes
        // the snapshot after the file path is taken.
        return imageLoader.diskCache
            ?.openSnapshot(cacheKey)
            ?.use { it.data.toFile() }
    }

    /**
     * Errors from the fetch or from image loading propagate to doWork, which then draws the cache
     * instead.
     */
    suspend fun collectNewsItems(
        appWidgetId: Int,
        selectedTags: Set<String>
    ): List<NewsItemData> {
        val newsItems: List<NewsItem> = newstickerClient.fetchFeed()
        val newTickerData: List<NewsItemData> = newsItems.map {
            // The thumbnail tag is checked before single, so a worker with both tags still loads
            // teaserBig; other types, including list, use teaserSmall.
            val imageUrl = when {
                selectedTags.contains("WidgetUpdateWorker-thumbnail") -> it.teaserBig
                selectedTags.contains("WidgetUpdateWorker-single") -> null
                else -> it.teaserSmall
            }
            // Images load one after another inside map, so the result waits for every download.
            val bitmapFile: File? = imageUrl?.let { loadThumbnail(it) }
            NewsItemData(
                title = it.overline,
                text = it.headline,
                url = it.url,
                time = it.releaseDate,
                freeUntil = it.freeUntil,
                imageSmall = it.teaserSmall,
                imageBig = it.teaserBig,
                bitmapPath = bitmapFile,
            )
        }
        // The cache is written before returning, so a later failed run can draw these items.
        writeCacheUseCase.write(appWidgetId, newTickerData)
        return newTickerData
    }

    /**
     * The allTasksFinished parameter is forwarded as waitUserInput, while the renderers' own
     * allTasksFinished is true exactly when newsItems is non-null.
     */
    fun updateWidget(
        appWidgetId: Int,
        newsItems: List<NewsItemData>?,
        allTasksFinished: Boolean,
    ) {
        val selectedTags = tags
        // The first matching tag wins, checked in the order list, single, thumbnail; this order
        // differs from the image choice in collectNewsItems.
        when {
            selectedTags.contains("WidgetUpdateWorker-list") -> {
                updateWidgetList(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    newsItems,
                    allTasksFinished = newsItems != null,
                    waitUserInput = allTasksFinished,
                )
            }

            selectedTags.contains("WidgetUpdateWorker-single") -> {
                updateSingleWidget(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    newsItems,
                    allTasksFinished = newsItems != null,
                    waitUserInput = allTasksFinished,
                )
            }

            selectedTags.contains("WidgetUpdateWorker-thumbnail") -> {
                updateAppWidgetThumbnail(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    newsItems,
                    allTasksFinished = newsItems != null,
                    waitUserInput = allTasksFinished,
                )
            }

            else -> {
                // For an unknown widget type nothing is drawn; the tags are only logged.
                Timber.e("Implementation for widget ''${selectedTags.joinToString()}'' type is missing")
            }
        }
    }
}
