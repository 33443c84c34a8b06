package de.dorvonor.oneplatform.features.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A single newsticker widget placed on the home screen (the system's update through
 * AppWidgetManager) draws the newest cached entry and schedules its refresh worker, a tap on the
 * entry opens its article in MainActivity, and removing the widget cancels its work.
 */
@RunWith(RobolectricTestRunner::class)
class NewstickerWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun placedWidgetShowsTheCachedNewsAndSchedulesItsRefresh() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val store = GlobalContext.get().get<WidgetNewsStore>()
        val item = NewsItemData(
            "Sport", "Schlagzeile", Instant.parse("2024-03-04T05:06:07Z"), null, null, null,
            "https://example.org/a", null,
        )
        // The id the next widget gets is known before it is placed, so its cache can be filled.
        runBlocking { store.write(1, listOf(item)) }

        val widgetId = shadowOf(appWidgetManager).createWidget(NewstickerSingleAppWidgetProvider::class.java, R.layout.app_widget_single)
        assertEquals(1, widgetId)

        val headline = { shadowOf(appWidgetManager).getViewFor(widgetId).findViewById<TextView>(R.id.widgets_news_headline)?.text.toString() }
        val deadline = System.currentTimeMillis() + 5000
        while (headline() != "Schlagzeile" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Schlagzeile", headline())

        val workManager = WorkManager.getInstance(context)
        val work = workManager.getWorkInfosForUniqueWork("WidgetUpdateWorker-id-$widgetId").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue("WidgetUpdateWorker-single" in work.tags)

        // A tap on the entry opens its article in the app.
        NewstickerSingleAppWidgetProvider().onReceive(
            context,
            Intent("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION")
                .putExtra("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.EXTRA_URL", item.url),
        )
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("https://example.org/a", opened.data?.getQueryParameter("url"))

        NewstickerSingleAppWidgetProvider().onDeleted(context, intArrayOf(widgetId))
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("WidgetUpdateWorker-id-$widgetId").get().single().state)
    }
}
