package de.dorvonor.oneplatform.features.widgets

import de.dorvonor.oneplatform.features.widgets.data.NewsItemData

/** Write side of the widgets' newsticker cache; a deleted widget syncs an empty list, which drops its entry. */
class PreferenceStore(private val store: WidgetNewsStore) {
    suspend fun sync(appWidgetId: Int, items: List<NewsItemData>) {
        store.write(appWidgetId, items)
    }

    /** Stores a freshly loaded feed (the worker's TickerSyncer). */
    suspend fun write(appWidgetId: Int, items: List<NewsItemData>) {
        store.write(appWidgetId, items)
    }
}
