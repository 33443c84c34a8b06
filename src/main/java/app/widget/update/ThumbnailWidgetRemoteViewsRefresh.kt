/*
 * Redraws a thumbnail widget into caller-supplied RemoteViews from the first value the repository
 * emits for that widget id. The flag passed along is true exactly when that value is non-null, so
 * a null result is reported as having no items. Connectivity is not read here.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider
import kotlinx.coroutines.flow.first
import thumbnailwidget.updateAppWidgetThumbnail

suspend fun NewstickerThumbnailAppWidgetProvider.thumbnailWidgetRemoteViewsRefresh(
    appWidgetId: Int,
    context: Context,
    appWidgetManager: AppWidgetManager,
    views: RemoteViews
) {
    val resource = appWidgetRepository.value.observe(appWidgetId).first()
    val hasItems = resource != null
    updateAppWidgetThumbnail(
        context,
        appWidgetManager,
        appWidgetId,
        resource,
        hasItems,
        views = views
    )
}
