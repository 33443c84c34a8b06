/*
 * Renders the list newsticker widget and pushes it to the AppWidgetManager.
 * WidgetRendering.showState decides whether the progress bar, the offline notice or the list is
 * visible. Collection rows are built only when items exist, and each row fills its article URL
 * into one shared mutable click template. The offline notice, and the header when waitUserInput is
 * set, carry their own broadcasts to the list provider.
 */
package listwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.widget.render.WidgetRendering
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData

/** Draws the newsticker list widget. */
object ListWidgetUiHelpers {
    /**
     * [newsItems] null means nothing to show: a progress bar when [allTasksFinished] (the draw that
     * starts a load), otherwise the offline notice, which opens the app's ticker when tapped.
     * [waitUserInput] leaves the header clickable for a manual refresh.
     */
    fun updateWidgetList(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newsItems: List<NewsItemData>?,
        allTasksFinished: Boolean,
        waitUserInput: Boolean = true,
        views: RemoteViews = RemoteViews(context.packageName, R.layout.app_widget_list),
    ) {
        val provider = "de.dorvonor.oneplatform.features.widgets.NewstickerListAppWidgetProvider"
        // An empty but non-null list still counts as content: the list is shown empty, and neither
        // the progress bar nor the offline notice appears.
        WidgetRendering.showState(views, R.id.widgets_news_list, newsItems, loading = allTasksFinished)
        if (newsItems != null) {
            val items = RemoteViews.RemoteCollectionItems.Builder()
                .setHasStableIds(true)
                .setViewTypeCount(1)
            newsItems.forEachIndexed { position, item ->
                val row = RemoteViews(context.packageName, R.layout.widgets_news_item)
                WidgetRendering.bindNewsItem(context, row, item)
                row.setOnClickFillInIntent(R.id.widgets_news_item, WidgetRendering.clickFillIn(item))
                // Each row's id is its position, declared stable above, so ids 0, 1, 2 and on
                // follow the order of newsItems in this draw.
                items.addItem(position.toLong(), row)
            }
            views.setRemoteAdapter(R.id.widgets_news_list, items.build())
            // The template has to be mutable, or the rows' fill-in intents could not add the URL
            // extra to it.
            views.setPendingIntentTemplate(
                R.id.widgets_news_list,
                WidgetRendering.broadcast(context, provider, WidgetRendering.ACTION_CLICK, appWidgetId, mutable = true),
            )
        }
        // This is set on every draw, even while the notice is hidden, so the notice is clickable
        // whenever showState shows it.
        views.setOnClickPendingIntent(
            R.id.widgets_offline,
            WidgetRendering.broadcast(context, provider, WidgetRendering.ACTION_CLICK_OFFLINE, appWidgetId),
        )
        if (waitUserInput) {
            views.setOnClickPendingIntent(
                R.id.author,
                WidgetRendering.broadcast(context, provider, ACTION_UPDATE_LIST, appWidgetId),
            )
        }
        // This is a full update with these views, so each draw sets its click handlers again,
        // which is why the offline and header handlers are set every time.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    const val ACTION_UPDATE_LIST = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_LIST"
}

/** The list widget renderer as WidgetUpdateWorker calls it. */
fun updateWidgetList(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newsItems: List<NewsItemData>?,
    allTasksFinished: Boolean,
    waitUserInput: Boolean = true,
) = ListWidgetUiHelpers.updateWidgetList(context, appWidgetManager, appWidgetId, newsItems, allTasksFinished, waitUserInput)
