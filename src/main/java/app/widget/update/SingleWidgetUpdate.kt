/*
 * Redraws a single widget from the repository's first value for its id and the connectivity flow's
 * first value. The two flows are awaited in turn, repository first.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import de.dorvonor.oneplatform.features.widgets.NewstickerSingleAppWidgetProvider
import kotlinx.coroutines.flow.first
import singlewidget.SingleWidgetUiHelpers

suspend fun NewstickerSingleAppWidgetProvider.singleWidgetUpdate(
    appWidgetId: Int,
    context: Context,
    appWidgetManager: AppWidgetManager
) {
    val report = appWidgetRepository.value.observe(appWidgetId).first()
    val connectionStr = getDependencies().buildConnectivityFlow().first()

    // A connectivity value other than false, null included if allowed, is passed as true.
    SingleWidgetUiHelpers.updateSingleWidget(context, appWidgetManager, appWidgetId, report, connectionStr != false)
}
