/*
 * Resynchronises one widget's stored preferences: run() takes the provider's preference store and
 * calls sync for this widget id with an empty list.
 */
package app.widget.update

import de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider
import de.dorvonor.oneplatform.features.widgets.PreferenceStore as TickerSyncer

class StickerRefreshCoroutine(
    private val provider: NewstickerThumbnailAppWidgetProvider,
    private val appWidgetId: Int,
) {

    suspend fun run() {
        val tickerSyncer = provider.preferenceStore.value as TickerSyncer
        tickerSyncer.sync(appWidgetId, emptyList())
    }

}
