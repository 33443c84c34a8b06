/*
 * Renders the thumbnail newsticker widget: a stack with one page per item, each page holding its
 * headline and cached teaser image, over a background that can ask for a refresh. Visibility is
 * set here directly rather than through WidgetRendering.showState. As in the list widget, item
 * clicks use one shared mutable template, and each page fills in its own URL.
 */
package thumbnailwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.widget.render.WidgetRendering
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData

/**
 * Draws the newsticker thumbnail widget: a stack of teasers with their cached images (the provider
 * pages it with showNext/showPrevious). [newsItems] null shows the first teaser area empty while
 * loading ([allTasksFinished]) and hides it otherwise; [waitUserInput] lets a tap on the background
 * ask for a refresh.
 */
fun updateAppWidgetThumbnail(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newsItems: List<NewsItemData>?,
    allTasksFinished: Boolean,
    waitUserInput: Boolean = true,
    views: RemoteViews = RemoteViews(context.packageName, R.layout.app_widget_thumbnail),
) {
    val provider = "de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider"
    views.setViewVisibility(R.id.stack_view, if (newsItems != null) View.VISIBLE else View.GONE)
    // With no data and allTasksFinished false, the offline title shows. With no data and
    // allTasksFinished true, neither the stack nor this headline is visible.
    views.setViewVisibility(R.id.headline, if (newsItems == null && !allTasksFinished) View.VISIBLE else View.GONE)
    if (newsItems == null && !allTasksFinished) {
        // The offline title and its tap go onto the widget's own headline view, not the headline
        // inside the stack pages.
        views.setTextViewText(R.id.headline, context.getString(R.string.widgets_offline_title))
        views.setOnClickPendingIntent(
            R.id.headline,
            WidgetRendering.broadcast(context, provider, WidgetRendering.ACTION_CLICK_OFFLINE, appWidgetId),
        )
    }
    if (newsItems != null) {
        val items = RemoteViews.RemoteCollectionItems.Builder().setHasStableIds(true).setViewTypeCount(1)
        newsItems.forEachIndexed { position, item ->
            val page = RemoteViews(context.packageName, R.layout.thumbnail_app_widget_preview)
            page.setTextViewText(R.id.headline, item.text)
            val bitmap = WidgetRendering.loadBitmap(item)
            // The image is set only when a cached file exists and decodes; otherwise the thumbnail
            // view is hidden and the page shows just its headline.
            if (bitmap != null) page.setImageViewBitmap(R.id.thumbnail, bitmap)
            page.setViewVisibility(R.id.thumbnail, if (bitmap != null) View.VISIBLE else View.GONE)
            // Both the headline and the image fill in the URL, so a tap on either one opens the
            // article through the stack's template.
            page.setOnClickFillInIntent(R.id.headline, WidgetRendering.clickFillIn(item))
            page.setOnClickFillInIntent(R.id.thumbnail, WidgetRendering.clickFillIn(item))
            items.addItem(position.toLong(), page)
        }
        views.setRemoteAdapter(R.id.stack_view, items.build())
        views.setPendingIntentTemplate(
            R.id.stack_view,
            WidgetRendering.broadcast(context, provider, WidgetRendering.ACTION_CLICK, appWidgetId, mutable = true),
        )
    }
    if (waitUserInput) {
        // The background refresh does not depend on the data state, so it is also there while the
        // stack is showing.
        views.setOnClickPendingIntent(
            R.id.background,
            WidgetRendering.broadcast(context, provider, ACTION_UPDATE_THUMBNAIL, appWidgetId),
        )
    }
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

const val ACTION_UPDATE_THUMBNAIL = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_THUMBNAIL"
