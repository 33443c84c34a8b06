package de.dorvonor.oneplatform.features.widgets

import de.dorvonor.oneplatform.features.widgets.data.NewsItemData
import kotlinx.coroutines.flow.Flow

/**
 * Read side of the widgets' newsticker cache: what a widget shows when it redraws without loading
 * (the worker's TickerSource).
 */
class AppWidgetRepository(private val store: WidgetNewsStore) {
    /** The items cached for [appWidgetId] (null when none yet), again after every change. */
    fun observe(appWidgetId: Int): Flow<List<NewsItemData>?> = store.observe(appWidgetId)

    /** The same stream under the names the widget worker and update blocks use. */
    fun read(appWidgetId: Int): Flow<List<NewsItemData>?> = store.observe(appWidgetId)

    fun tickers(appWidgetId: Int): Flow<List<NewsItemData>?> = store.observe(appWidgetId)
}
