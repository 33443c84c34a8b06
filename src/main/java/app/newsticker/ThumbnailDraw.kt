package newsticker

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData

/**
 * The thumbnail widget's draw under the names the thumbnail update blocks use: [stickers] are the
 * cached teasers (null: none to show), [postIntent] says the draw ends the work (false while a
 * reload is still pending), [isLoading] keeps the background tappable for a manual refresh.
 */
fun updateAppWidgetThumbnail(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    stickers: List<NewsItemData>?,
    postIntent: Boolean,
    isLoading: Boolean = true,
    views: RemoteViews = RemoteViews(context.packageName, R.layout.app_widget_thumbnail),
) {
    thumbnailwidget.updateAppWidgetThumbnail(
        context,
        appWidgetManager,
        appWidgetId,
        stickers,
        postIntent,
        isLoading,
        views,
    )
}
