/*
 * Renders the single newsticker widget from the first entry of the list. An empty list is treated
 * like no data, so the widget shows the progress bar or the offline notice instead of a blank
 * entry. The entry carries its URL in its own immutable click broadcast. The offline notice either
 * asks for a refresh or sends the offline click.
 */
package singlewidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.widget.render.WidgetRendering
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData

/** Draws the newsticker single widget: the newest entry. */
object SingleWidgetUiHelpers {
    /** Same states as the list widget; a tap on the entry opens its article, [waitUserInput] keeps refresh on the offline notice. */
    fun updateSingleWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newsItems: List<NewsItemData>?,
        allTasksFinished: Boolean,
        waitUserInput: Boolean = true,
        views: RemoteViews = RemoteViews(context.packageName, R.layout.app_widget_single),
    ) {
        val provider = "de.dorvonor.oneplatform.features.widgets.NewstickerSingleAppWidgetProvider"
        val newest = newsItems?.firstOrNull()
        // For example, an empty list reaches showState as null: with allTasksFinished true it
        // shows the progress bar, and with false the offline notice.
        WidgetRendering.showState(views, R.id.widgets_news_item, newsItems?.let { if (newest == null) null else it }, loading = allTasksFinished)
        if (newest != null) {
            WidgetRendering.bindNewsItem(context, views, newest)
            // There is no collection here, so the URL goes straight into this item's own broadcast
            // instead of into a fill-in intent.
            views.setOnClickPendingIntent(
                R.id.widgets_news_item,
                WidgetRendering.broadcast(context, provider, WidgetRendering.ACTION_CLICK, appWidgetId, url = newest.url),
            )
        } else {
            views.setViewVisibility(R.id.widgets_news_item, View.GONE)
        }
        // The notice gets a handler on every draw, because showState may show it; only its
        // meaning, refresh or offline click, depends on waitUserInput.
        val offlineAction = if (waitUserInput) ACTION_UPDATE_SINGLE else WidgetRendering.ACTION_CLICK_OFFLINE
        views.setOnClickPendingIntent(
            R.id.widgets_offline,
            WidgetRendering.broadcast(context, provider, offlineAction, appWidgetId),
        )
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    const val ACTION_UPDATE_SINGLE = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_SINGLE"
}

/** The single widget renderer as WidgetUpdateWorker calls it. */
fun updateSingleWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newsItems: List<NewsItemData>?,
    allTasksFinished: Boolean,
    waitUserInput: Boolean = true,
) = SingleWidgetUiHelpers.updateSingleWidget(context, appWidgetManager, appWidgetId, newsItems, allTasksFinished, waitUserInput)
