/*
 * Redraws a thumbnail widget into the given RemoteViews from the repository's first value for its
 * id. It gets the AppWidgetManager itself, passes true for the flag whether or not that value is
 * null, and reads no connectivity state.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider
import kotlinx.coroutines.flow.first
import thumbnailwidget.updateAppWidgetThumbnail

suspend fun NewstickerThumbnailAppWidgetProvider.thumbnailWidgetUpdate(
    appWidgetId: Int,
    context: Context,
    views: RemoteViews
) {
    val report = appWidgetRepository.value.observe(appWidgetId).first()
    val appWidgetManager = AppWidgetManager.getInstance(context)
    updateAppWidgetThumbnail(context, appWidgetManager, appWidgetId, report, true, views = views)
}
