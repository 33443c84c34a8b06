/*
 * Resets a single widget's stored preferences by syncing its id with an empty list.
 */
package app.widget.update

import de.dorvonor.oneplatform.features.widgets.NewstickerSingleAppWidgetProvider

suspend fun NewstickerSingleAppWidgetProvider.singleWidgetConfigure(
    appWidgetId: Int
) {
    preferenceStore.value.sync(appWidgetId, emptyList())
}
