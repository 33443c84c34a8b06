/*
 * Builds each worker with TestListenableWorkerBuilder and a WorkerFactory that ignores the class
 * name and calls a lambda, so fakes are passed straight into the worker's constructor. In the push
 * topic test, the use case's fetch lambda either returns a fixed catalogue or throws, and the
 * stored result is read back from TopicPreferences. In the widget test, a widget is created in the
 * shadow AppWidgetManager and its id is passed as input. The cached items are then read from
 * WidgetNewsStore after each run.
 */
package de.dorvonor.oneplatform.features

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import de.dorvonor.oneplatform.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.newsfeed.ArticleSearchResult
import de.dorvonor.oneplatform.features.push.model.PushTopicId
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import de.dorvonor.oneplatform.features.push.model.PushTopics
import de.dorvonor.oneplatform.features.push.worker.RefreshPushTopicsWorker
import de.dorvonor.oneplatform.features.widgets.AppWidgetRepository
import de.dorvonor.oneplatform.features.widgets.PreferenceStore
import de.dorvonor.oneplatform.features.widgets.WidgetNewsStore
import de.dorvonor.oneplatform.features.widgets.data.remote.NewsFeed
import de.dorvonor.oneplatform.features.widgets.data.remote.NewsItem
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.RefreshPushTopicStoreUseCase
import push.topics.TopicPreferences

/** The background jobs as WorkManager runs them: push topic refresh and the newsticker widget. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every worker class name leads to the same lambda, so one factory serves exactly one worker
     * type.
     */
    private fun factory(create: (Context, WorkerParameters) -> ListenableWorker) = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            create(appContext, workerParameters)
    }

    /**
     * A list holding a single topic, used both as the fetched catalogue and as the value expected
     * in storage.
     */
    private val sport = PushTopicListState("Themen", listOf(PushTopicState(PushTopicId("sport"), "Sport", null, "topic", true)))

    @Test
    fun pushTopicRefreshStoresTheCatalogueAndRetriesOnFailure() = runBlocking {
        val preferences = TopicPreferences(context)
        var fail = false
        // The lambda reads fail at call time, so setting it later makes every following run throw.
        val useCase = RefreshPushTopicStoreUseCase(preferences) {
            if (fail) error("offline") else PushTopics(global = listOf(sport), regions = listOf("north"))
        }
        fun worker(attempts: Int) = TestListenableWorkerBuilder<RefreshPushTopicsWorker>(context)
            .setRunAttemptCount(attempts)
            .setWorkerFactory(factory { c, p -> RefreshPushTopicsWorker(c, p, useCase) })
            .build()

        assertEquals(ListenableWorker.Result.success(), worker(0).doWork())
        assertEquals(listOf(sport), preferences.store.data.first().global)
        assertEquals(listOf("north"), preferences.store.data.first().regions)
        fail = true
        // With the fetch failing, run attempt 10 still asks for a retry, while attempt 11 gives
        // failure.
        assertEquals(ListenableWorker.Result.retry(), worker(10).doWork())
        assertEquals(ListenableWorker.Result.failure(), worker(11).doWork())
    }

    @Test
    fun newstickerWidgetCachesTheFeedAndFallsBackToIt() = runBlocking {
        val store = WidgetNewsStore(context)
        // This id is passed to the worker as input under the key access_token, and it is also the
        // key the store is read with.
        val widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppWidgetProvider::class.java, R.layout.app_widget_single)
        val item = NewsItem(url = "https://example.org/a", headline = "Schlagzeile", releaseDate = Instant.parse("2024-03-04T05:06:07Z"))
        var feed: NewsFeed? = NewsFeed(listOf(item))
        // Each call returns the current feed, or throws once feed is null.
        val client = ArticleSearchResult({ _, _ -> feed ?: error("offline") })
        fun worker() = TestListenableWorkerBuilder<WidgetUpdateWorker>(context)
            .setInputData(workDataOf("access_token" to widgetId))
            .setTags(listOf("WidgetUpdateWorker-single"))
            .setWorkerFactory(factory { c, p -> WidgetUpdateWorker(c, p, client, PreferenceStore(store), AppWidgetRepository(store)) })
            .build()

        assertNull(store.read(widgetId))
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertEquals(listOf("Schlagzeile"), store.read(widgetId)!!.map { it.text })
        feed = null
        // A failed fetch returns failure but leaves the earlier cached headline in place.
        assertEquals(ListenableWorker.Result.failure(), worker().doWork())
        assertEquals(listOf("Schlagzeile"), store.read(widgetId)!!.map { it.text })
    }
}
