/*
 * Redraws one widget's thumbnail into the RemoteViews the caller supplies, using the first ticker
 * list the repository emits for that widget, with postIntent always true.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider
import kotlinx.coroutines.flow.firstOrNull
import newsticker.updateAppWidgetThumbnail
import de.dorvonor.oneplatform.features.widgets.AppWidgetRepository as TickerSource

class WidgetViewUpdateCoroutine(
    private val provider: NewstickerThumbnailAppWidgetProvider,
    private val appWidgetId: Int,
    private val context: Context,
    private val views: RemoteViews,
) {

    suspend fun run() {
        val tickerSource = provider.appWidgetRepository.value as TickerSource

        // let only scopes the value; a null from an empty flow is still passed through as
        // stickers.
        tickerSource.tickers(appWidgetId).firstOrNull().let { data ->
            updateAppWidgetThumbnail(
                context = context,
                appWidgetManager = AppWidgetManager.getInstance(context),
                appWidgetId = appWidgetId,
                stickers = data,
                postIntent = true,
                views = views
            )
        }
    }

}
