/*
 * Redraws a list widget from the repository's first value for its id and the connectivity flow's
 * first value. The two flows are awaited one after the other, repository first.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import de.dorvonor.oneplatform.features.widgets.NewstickerListAppWidgetProvider
import kotlinx.coroutines.flow.first
import listwidget.ListWidgetUiHelpers

suspend fun NewstickerListAppWidgetProvider.listWidgetUpdate(
    appWidgetId: Int,
    context: Context,
    appWidgetManager: AppWidgetManager
) {
    val report = appWidgetRepository.value.observe(appWidgetId).first()
    val connectionStr = getDependencies().buildConnectivityFlow().first()
    // Any connectivity value other than false, including null if the flow's type allows it, is
    // passed as true.
    ListWidgetUiHelpers.updateWidgetList(
        context,
        appWidgetManager,
        appWidgetId,
        report,
        connectionStr != false
    )
}
