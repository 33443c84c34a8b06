package app.widget.render

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData
import java.text.DateFormat
import java.util.Date

/**
 * Pieces the newsticker widget renderers share: the broadcasts NewstickerAppWidgetProvider handles
 * (item click with the article URL, click while offline, refresh) and the binding of one entry.
 */
object WidgetRendering {
    const val ACTION_CLICK = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION"
    const val ACTION_CLICK_OFFLINE = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_CLICK_OFFLINE"
    const val EXTRA_URL = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.EXTRA_URL"

    /**
     * A broadcast to the provider class named [provider] for [appWidgetId]. The intent's own URI becomes its data, so
     * PendingIntents of different widgets stay apart; [mutable] lets collection items fill in the URL.
     */
    fun broadcast(context: Context, provider: String, action: String, appWidgetId: Int, mutable: Boolean = false, url: String? = null): PendingIntent {
        val intent = Intent().setClassName(context, provider)
            .setAction(action)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        if (url != null) intent.putExtra(EXTRA_URL, url)
        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
        val mutability = if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(context, 1, intent, mutability or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /** Loading while nothing is there yet and [loading], offline notice when nothing is there otherwise. */
    fun showState(views: RemoteViews, contentId: Int, newsItems: List<NewsItemData>?, loading: Boolean) {
        views.setViewVisibility(R.id.widgets_progress, if (newsItems == null && loading) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widgets_offline, if (newsItems == null && !loading) View.VISIBLE else View.GONE)
        views.setViewVisibility(contentId, if (newsItems != null) View.VISIBLE else View.GONE)
    }

    /** Overline, headline and time of [item] into a views holding widgets_news_item. */
    fun bindNewsItem(context: Context, views: RemoteViews, item: NewsItemData) {
        views.setTextViewText(R.id.widgets_news_overline, item.title.orEmpty())
        views.setViewVisibility(R.id.widgets_news_overline, if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE)
        views.setTextViewText(R.id.widgets_news_headline, item.text)
        val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(item.time.toEpochMilliseconds()))
        views.setTextViewText(R.id.widgets_news_time, time)
    }

    /** The fill-in for a collection item: the click template gets the article URL. */
    fun clickFillIn(item: NewsItemData): Intent = Intent().putExtra(EXTRA_URL, item.url)

    /** The cached teaser image of [item], if the worker stored one. */
    fun loadBitmap(item: NewsItemData) = item.bitmapPath
        ?.takeIf { it.exists() }
        ?.let { BitmapFactory.decodeFile(it.absolutePath) }
}
