/*
 * Redraws one widget's thumbnail from current data. run() takes the first ticker list the
 * repository's flow emits for the widget, or null if the flow ends empty. It then reads the first
 * connectivity value and passes both to updateAppWidgetThumbnail.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider
import kotlinx.coroutines.flow.firstOrNull
import newsticker.updateAppWidgetThumbnail
import de.dorvonor.oneplatform.features.widgets.AppWidgetRepository as TickerSource

class WidgetListUpdateCoroutine(
    private val provider: NewstickerThumbnailAppWidgetProvider,
    private val widgetId: Int,
    private val appContext: Context,
    private val appWidgetMgr: AppWidgetManager,
) {

    suspend fun run() {
        val tickerSource = provider.appWidgetRepository.value as TickerSource

        val data = tickerSource.tickers(widgetId).firstOrNull()
        // postIntent is false only when the first connectivity value is false; a true value or an
        // empty flow gives true.
        val stickerOnClickPrompt = provider.getDependencies().buildConnectivityFlow().firstOrNull() != false

        updateAppWidgetThumbnail(
            context = appContext,
            appWidgetManager = appWidgetMgr,
            appWidgetId = widgetId,
            stickers = data,
            postIntent = stickerOnClickPrompt
        )
    }

}
