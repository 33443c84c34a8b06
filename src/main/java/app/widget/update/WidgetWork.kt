package app.widget.update

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Enqueues the next refresh of one widget as unique work "WidgetUpdateWorker-id-<id>", tagged with
 * the widget type ([tag], e.g. "WidgetUpdateWorker-list"), which the worker reads to pick the
 * renderer. The widget id travels under the input key "access_token", the key the worker reads.
 *
 * [enqueueIn] is the delay before the run in hours (one hour unless told); [flexIntervalMinutes],
 * when given, replaces that delay (a widget's own refresh action asks for a run within minutes).
 * A negative widget id is only logged and nothing is enqueued. A new request replaces a pending
 * one for the same widget.
 */
fun WorkManager.enqueueWidgetUpdater(
    appWidgetId: Int,
    tag: String,
    enqueueIn: Long = 1L,
    flexIntervalMinutes: Long? = null,
) {
    if (appWidgetId < 0) {
        Timber.d("AppWidgetId $appWidgetId is invalid. Will not enqueue new worker.")
        return
    }
    val delayMinutes = flexIntervalMinutes ?: TimeUnit.HOURS.toMinutes(enqueueIn)
    val request = OneTimeWorkRequestBuilder<WidgetUpdateWorker>()
        .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .addTag(tag)
        .setInputData(Data.Builder().putInt("access_token", appWidgetId).build())
        .build()
    enqueueUniqueWork("WidgetUpdateWorker-id-$appWidgetId", ExistingWorkPolicy.REPLACE, request)
}
