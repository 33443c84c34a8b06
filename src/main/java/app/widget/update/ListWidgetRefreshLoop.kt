/*
 * Redraws a list widget once with no content, then reads the first connectivity value. If that
 * value is false, it waits half a second and redraws the widget from the first value the
 * repository emits for that widget id. The steps run once per call and do not repeat.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.Context
import de.dorvonor.oneplatform.features.widgets.NewstickerListAppWidgetProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import listwidget.ListWidgetUiHelpers

suspend fun NewstickerListAppWidgetProvider.listWidgetRefreshLoop(
    context: Context,
    appWidgetId: Int
) {
    // Drawn before any suspending call, so the widget changes even when the flows below are slow
    // to emit.
    ListWidgetUiHelpers.updateWidgetList(
        context,
        AppWidgetManager.getInstance(context),
        appWidgetId,
        null,
        true,
        false
    )
    
    // Reload the content after a short pause only when the connectivity flow reports false
    val connectionStr = getDependencies().buildConnectivityFlow().first()
    if (connectionStr == false) {
        delay(500)
        
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val resource = appWidgetRepository.value.observe(appWidgetId).first()
        ListWidgetUiHelpers.updateWidgetList(
            context,
            appWidgetManager,
            appWidgetId,
            resource,
            false
        )
    }
}
