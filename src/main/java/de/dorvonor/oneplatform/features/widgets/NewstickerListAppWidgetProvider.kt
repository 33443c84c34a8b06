/*
 * Runs the list-style newsticker widget. Android widget callbacks are turned into
 * app.widget.update calls, launched on a background coroutine scope, and recurring updates are
 * enqueued through WorkManager under "WidgetUpdateWorker-list". The custom ACTION_UPDATE_LIST
 * broadcast is handled here, and any other action goes to the base provider. onDeleted cancels
 * per-id unique work, and onDisabled cancels by the shared tag string.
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
import app.widget.update.listWidgetConfigure
import app.widget.update.listWidgetRefreshLoop
import app.widget.update.listWidgetRemoteViewsRefresh
import app.widget.update.listWidgetUpdate
import app.widget.update.NewstickerAppWidgetProvider
import de.dorvonor.oneplatform.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import androidx.work.WorkManager

class NewstickerListAppWidgetProvider : NewstickerAppWidgetProvider() {

    private val workManager by inject<WorkManager>()
    /**
     * Without `by`, this field holds Koin's Lazy wrapper, not the repository itself.
     */
    val appWidgetRepository = inject<AppWidgetRepository>()
    val preferenceStore = inject<PreferenceStore>()
    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings, and Dispatchers.Default
     * keeps the updater calls off the broadcast thread.
     */
    private val widgetScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        // If the extra is missing, the id becomes INVALID_APPWIDGET_ID and is passed on unchanged.
        val appWidgetId =
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        Authority.logger.log("onReceive appWidgetId: $appWidgetId. action: ${intent.action}")
        when (intent.action) {
            "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_LIST" -> {
                widgetScope.launch(
                    block = { listWidgetRefreshLoop(context, appWidgetId) }
                )
                // This runs right after the launch and does not wait for the refresh loop.
                workManager.enqueueWidgetUpdater(appWidgetId, "WidgetUpdateWorker-list", flexIntervalMinutes = 10)
            }
            else -> super.onReceive(context, intent)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?
    ) {
        Authority.logger.log("Called method onAppWidgetOptionsChanged on appWidgetId: $appWidgetId")
        val views = RemoteViews(context.packageName, R.layout.app_widget_list).apply {
            newOptions?.let { _ ->
                val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                // The author shows only above 250, so 251 shows it and 250 hides it. A missing key
                // reads as 0 and hides it. With null options nothing is hidden, but the refresh
                // below still runs.
                setViewVisibility(R.id.author, if (minWidth > 250) View.VISIBLE else View.GONE)
            }
        }
        widgetScope.launch(block = { listWidgetRemoteViewsRefresh(appWidgetId, context, appWidgetManager, views) })
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            widgetScope.launch(block = { listWidgetUpdate(appWidgetId, context, appWidgetManager) })
            workManager.enqueueWidgetUpdater(appWidgetId, "WidgetUpdateWorker-list", enqueueIn = 2L)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            workManager.cancelUniqueWork("WidgetUpdateWorker-id-$appWidgetId")
            widgetScope.launch(block = { listWidgetConfigure(appWidgetId) })
        }
    }

    override fun onDisabled(context: Context) {
        // Cancels everything under the same string that onUpdate and onReceive pass to
        // enqueueWidgetUpdater.
        workManager.cancelAllWorkByTag("WidgetUpdateWorker-list")
    }
}
