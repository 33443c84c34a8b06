/*
 * Resets a list widget's stored preferences by syncing its id with an empty list.
 */
package app.widget.update

import de.dorvonor.oneplatform.features.widgets.NewstickerListAppWidgetProvider

suspend fun NewstickerListAppWidgetProvider.listWidgetConfigure(
    appWidgetId: Int
) {
    preferenceStore.value.sync(appWidgetId, emptyList())
}
