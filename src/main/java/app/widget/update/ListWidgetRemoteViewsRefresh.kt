/*
 * Redraws a list widget into caller-supplied RemoteViews from the first value the repository emits
 * for that widget id. The flag passed along is true exactly when that value is non-null, so a null
 * result is reported as having no items. Connectivity is not consulted here.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import de.dorvonor.oneplatform.features.widgets.NewstickerListAppWidgetProvider
import kotlinx.coroutines.flow.first
import listwidget.ListWidgetUiHelpers

suspend fun NewstickerListAppWidgetProvider.listWidgetRemoteViewsRefresh(
    appWidgetId: Int,
    context: Context,
    appWidgetManager: AppWidgetManager,
    views: RemoteViews
) {
    val resource = appWidgetRepository.value.observe(appWidgetId).first()
    val hasItems = resource != null
    ListWidgetUiHelpers.updateWidgetList(
        context,
        appWidgetManager,
        appWidgetId,
        resource,
        hasItems,
        views = views
    )
}
