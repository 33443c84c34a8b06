/*
 * Runs the thumbnail newsticker widget, which shows items in a stack view. ACTION_UPDATE_THUMBNAIL
 * starts WidgetRetryCoroutine and enqueues "WidgetUpdateWorker-thumbnail" through WorkManager. The
 * forward and back actions step the stack view on a fresh RemoteViews and hand it to an update
 * coroutine. Options changes hide or show the content views by height. The provider passes itself
 * into the coroutine classes, and all launches share one supervisor scope on Dispatchers.Default.
 */
package de.dorvonor.oneplatform.features.widgets

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.logging.Authority
import app.widget.update.enqueueWidgetUpdater
import app.widget.update.NewstickerAppWidgetProvider
import app.widget.update.StickerRefreshCoroutine
import app.widget.update.thumbnailWidgetRemoteViewsRefresh
import app.widget.update.thumbnailWidgetUpdate
import app.widget.update.WidgetListUpdateCoroutine
import app.widget.update.WidgetRetryCoroutine
import app.widget.update.WidgetViewUpdateCoroutine
import de.dorvonor.oneplatform.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import androidx.work.WorkManager

class NewstickerThumbnailAppWidgetProvider : NewstickerAppWidgetProvider() {

    private val workManager by inject<WorkManager>()
    /**
     * This field holds Koin's Lazy, since it is declared without `by`.
     */
    val appWidgetRepository = inject<AppWidgetRepository>()
    val preferenceStore = inject<PreferenceStore>()
    /**
     * SupervisorJob isolates failures, so one crashed coroutine leaves the other launches running.
     */
    private val widgetScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetId =
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        Authority.logger.log("onReceive appWidgetId: $appWidgetId. action: ${intent.action}")
        when (intent.action) {
            "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_THUMBNAIL" -> {
                widgetScope.launch { WidgetRetryCoroutine(context, appWidgetId, this@NewstickerThumbnailAppWidgetProvider).run() }
                // Enqueued immediately, in parallel with the retry coroutine, with a 10-minute
                // flex interval.
                workManager.enqueueWidgetUpdater(appWidgetId, "WidgetUpdateWorker-thumbnail", flexIntervalMinutes = 10)
            }
            "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_FORWARD",
            "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_BACK" -> {
                // The views are built fresh from the layout, so only the showNext or showPrevious
                // step below is carried in them.
                val views =  RemoteViews(context.packageName, R.layout.app_widget_thumbnail)
                // The inner when re-reads the action, and only the two stack actions can reach it.
                when(intent.action) {
                    "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_FORWARD" -> {
                        views.showNext(R.id.stack_view)
                        // Forward passes the stepped views to WidgetViewUpdateCoroutine.
                        widgetScope.launch { WidgetViewUpdateCoroutine(this@NewstickerThumbnailAppWidgetProvider, appWidgetId, context, views).run() }
                    }
                    "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_BACK" -> {
                        views.showPrevious(R.id.stack_view)
                        // Back passes its views to thumbnailWidgetUpdate instead.
                        widgetScope.launch { thumbnailWidgetUpdate(appWidgetId, context, views) }
                    }
                }
            }
            else -> super.onReceive(context, intent)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?
    ) {
        Authority.logger.log("Called method onAppWidgetOptionsChanged on appWidgetId: $appWidgetId")
        val views = RemoteViews(context.packageName, R.layout.app_widget_thumbnail).apply {
            newOptions?.let { _ ->
                val minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                // All five views share one strictly-greater test: 151 shows them and 150 hides
                // them. With null options none are touched, but the refresh still launches.
                setViewVisibility(R.id.thumbnail, if (minHeight > 150) View.VISIBLE else View.GONE)
                setViewVisibility(R.id.background, if (minHeight > 150) View.VISIBLE else View.GONE)
                setViewVisibility(R.id.headline, if (minHeight > 150) View.VISIBLE else View.GONE)
                setViewVisibility(R.id.description, if (minHeight > 150) View.VISIBLE else View.GONE)
                setViewVisibility(R.id.author, if (minHeight > 150) View.VISIBLE else View.GONE)
            }
        }
        // The views go to thumbnailWidgetRemoteViewsRefresh with only these visibility changes
        // applied.
        widgetScope.launch { thumbnailWidgetRemoteViewsRefresh(appWidgetId, context, appWidgetManager, views) }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Authority.logger.log("Called method onUpdate on appWidgetIds: $appWidgetIds")

        appWidgetIds.forEach { appWidgetId ->
            widgetScope.launch { WidgetListUpdateCoroutine(this@NewstickerThumbnailAppWidgetProvider, appWidgetId, context, appWidgetManager).run() }
            workManager.enqueueWidgetUpdater(appWidgetId, "WidgetUpdateWorker-thumbnail", enqueueIn = 2L)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            workManager.cancelUniqueWork("WidgetUpdateWorker-id-$appWidgetId")
            // StickerRefreshCoroutine runs after the cancel request, receiving this provider and
            // the deleted id.
            widgetScope.launch { StickerRefreshCoroutine(this@NewstickerThumbnailAppWidgetProvider, appWidgetId).run() }
        }
    }

    override fun onDisabled(context: Context) {
        // Cancels all work under the string "WidgetUpdateWorker-thumbnail", which is the one this
        // provider passes to enqueueWidgetUpdater.
        workManager.cancelAllWorkByTag("WidgetUpdateWorker-thumbnail")
    }
}
