package de.dorvonor.oneplatform.features.podcasts.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.room.Room
import androidx.work.testing.WorkManagerTestInitHelper
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitLaidOutNode
import testsupport.bindOwnServices

/**
 * J20: a podcast's link (app://podcast, as the player sheet opens it) shows the podcast page of a
 * podcast the app has not stored yet: its feed is fetched, the podcast stored for the next time,
 * and its episodes listed.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastLinkTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    private val feed = OkHttpClient.Builder().addInterceptor { chain ->
        val body = """{"id":"p1","title":"Krimi am Abend","description":"Jeden Abend ein Fall","thumbnail300":"s.jpg",
            "thumbnail630":"b.jpg","totalCount":1,"latestEpisodes":[{"episodeId":"e1","title":"Folge 1","episode":1,"duration":600,"mp3":"x"}]}"""
            .takeIf { chain.request().url.encodedPath == "/arc/outboundfeeds/podcasts/p1/0/" }
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (body == null) 404 else 200)
            .message("OK").body((body ?: "").toResponseBody("application/json".toMediaType())).build()
    }.build()

    @Test
    fun linkOfAnUnstoredPodcastFetchesAndStoresIt() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
        loadKoinModules(module {
            single<PodcastDatabase> { database }
            single<OkHttpClient> { feed }
        })
        services = bindOwnServices(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.getNavController().navigate(Uri.parse("app://podcast?podcastId=p1"))
        assertEquals(R.id.melvaTraFragment, activity.getNavController().currentDestination?.id)
        awaitLaidOutNode(activity.window.decorView) { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } == "Folge 1"
        }
        assertEquals("Krimi am Abend", runBlocking { database.podcastDao().observePodcastById("p1") }?.title)
        database.close()
    }
}
