/*
 * Runs the single-item newsticker widget, using the same pattern as the list provider without the
 * options handling. ACTION_UPDATE_SINGLE and onUpdate launch singleWidgetRefreshLoop or
 * singleWidgetUpdate on a background scope. They also enqueue "WidgetUpdateWorker-single" through
 * WorkManager. onDeleted cancels the per-id unique work and then runs singleWidgetConfigure, while
 * onDisabled cancels by the shared string.
 */
package de.dorvonor.oneplatform.features.widgets

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import app.logging.Authority
import app.widget.update.enqueueWidgetUpdater
import app.widget.update.NewstickerAppWidgetProvider
import app.widget.update.singleWidgetConfigure
import app.widget.update.singleWidgetRefreshLoop
import app.widget.update.singleWidgetUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import androidx.work.WorkManager

class NewstickerSingleAppWidgetProvider : NewstickerAppWidgetProvider() {

    private val workManager by inject<WorkManager>()
    /**
     * This field stores the Lazy from inject, not an AppWidgetRepository.
     */
    val appWidgetRepository = inject<AppWidgetRepository>()
    val preferenceStore = inject<PreferenceStore>()
    /**
     * A supervisor job, so a failing update does not cancel the other launches.
     */
    private val widgetScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetId =
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        Authority.logger.log("onReceive appWidgetId: $appWidgetId. action: ${intent.action}")
        when (intent.action) {
            "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_SINGLE" -> {
                widgetScope.launch(
                    block = { singleWidgetRefreshLoop(context, appWidgetId) }
                )
                // The enqueue does not wait for the refresh loop to finish.
                workManager.enqueueWidgetUpdater(appWidgetId, "WidgetUpdateWorker-single", flexIntervalMinutes = 10)
            }
            else -> super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            widgetScope.launch(block = { singleWidgetUpdate(appWidgetId, context, appWidgetManager) })
            // For each id, the immediate update is launched and the updater is enqueued with a
            // delay of 2.
            workManager.enqueueWidgetUpdater(appWidgetId, "WidgetUpdateWorker-single", enqueueIn = 2L)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            workManager.cancelUniqueWork("WidgetUpdateWorker-id-$appWidgetId")
            widgetScope.launch(block = { singleWidgetConfigure(appWidgetId) })
        }
    }

    override fun onDisabled(context: Context) {
        // Clears all work queued under "WidgetUpdateWorker-single".
        workManager.cancelAllWorkByTag("WidgetUpdateWorker-single")
    }
}
