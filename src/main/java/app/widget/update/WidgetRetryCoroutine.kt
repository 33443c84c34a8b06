/*
 * Shows a widget in a no-data state and can reload it once. run() first draws the thumbnail with
 * no stickers, postIntent true and isLoading false. It then checks the first connectivity value,
 * and may wait half a second and draw again with the repository's tickers and postIntent false.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import newsticker.updateAppWidgetThumbnail
import de.dorvonor.oneplatform.features.widgets.AppWidgetRepository as TickerSource

class WidgetRetryCoroutine(private val context: Context, private val widgetId: Int, private val provider: NewstickerThumbnailAppWidgetProvider) {

    suspend fun run() {
        updateAppWidgetThumbnail(
            context = context,
            appWidgetManager = AppWidgetManager.getInstance(context),
            appWidgetId = widgetId,
            stickers = null,
            postIntent = true,
            isLoading = false
        )

        // Only a flag that reads false leads to the delayed reload.
        if (provider.getDependencies().buildConnectivityFlow().firstOrNull() != false) return

        delay(500L)

        // The ticker flow is read only after the delay, so this draw uses whatever the repository
        // emits first at that point, or null if it emits nothing.
        updateAppWidgetThumbnail(
            context = context,
            appWidgetManager = AppWidgetManager.getInstance(context),
            appWidgetId = widgetId,
            stickers = (provider.appWidgetRepository.value as TickerSource).tickers(widgetId).firstOrNull(),
            postIntent = false
        )
    }

}
