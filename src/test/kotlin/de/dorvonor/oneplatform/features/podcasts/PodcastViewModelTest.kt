/*
 * Tests PodcastViewModel as Koin builds it, over an in-memory Room PodcastDatabase and an
 * OkHttpClient that answers every request with one JSON feed. After registering both, the test
 * calls `load()` and polls `stateFlow` until two sections appear or 5 s pass. It then checks
 * section titles, types and the podcast, and reads the stored episodes back through EpisodeDao.
 */
package de.dorvonor.oneplatform.features.podcasts

import android.os.Looper
import androidx.room.Room
import app.database.EpisodeDao
import app.podcasts.PodcastSectionType
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The podcast page's list view model as the app's Koin builds it, over an in-memory podcast
 * database and the podcast feed answered on the device: loading stores the feed's lists with their
 * podcasts and latest episodes, and the view model shows the stored lists as sections.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastViewModelTest {

    /**
     * The interceptor ignores the URL, so every request gets this 200 body. "Tipps" has p1 with
     * episodes listed e2 before e1 (e2 without a duration), and "Alle" has no podcasts.
     */
    private val localFeed = OkHttpClient.Builder().addInterceptor { chain ->
        val body = """[{"title":"Tipps","type":"HIGHLIGHT","podcasts":[{"id":"p1","title":"Krimi am Abend",
            "description":"Jeden Abend ein Fall","thumbnail300":"s.jpg","thumbnail630":"b.jpg","totalCount":2,
            "latestEpisodes":[{"episodeId":"e2","title":"Folge 2","episode":2,"mp3":"https://cdn.example/e2.mp3"},
            {"episodeId":"e1","title":"Folge 1","episode":1,"duration":600,"mp3":"https://cdn.example/e1.mp3"}]}]},
            {"title":"Alle","type":"LIST","podcasts":[]}]"""
        // The JSON media type is set on the body, as a JSON converter may expect.
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()

    @Test
    fun loadingStoresTheFeedsListsAndShowsThemAsSections() {
        val context = RuntimeEnvironment.getApplication()
        // Fresh in-memory database per run, so no rows from other tests are present.
        val database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
        loadKoinModules(module {
            single<PodcastDatabase> { database }
            single<OkHttpClient> { localFeed }
        })
        val koin = GlobalContext.get()
        val viewModel = koin.get<PodcastViewModel>()

        // `runBlocking` waits only for `load()` to return; the state flow can update later, hence
        // the polling below.
        runBlocking { viewModel.load() }
        val end = System.currentTimeMillis() + 5_000
        // Stops at two or more sections or after 5000 ms. If the time runs out, the assertions
        // below fail and show the actual list.
        while (viewModel.stateFlow.value.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val sections = viewModel.stateFlow.value
        assertEquals(listOf("Tipps", "Alle"), sections.map { it.title })
        assertEquals(listOf(PodcastSectionType.HIGHLIGHT, PodcastSectionType.LIST), sections.map { it.type })
        val podcast = sections[0].items.single()
        // thumbnailBig comes from `thumbnail630` ("b.jpg"), not from the 300 variant ("s.jpg").
        assertEquals(listOf("p1", "Krimi am Abend", "b.jpg"), listOf(podcast.id, podcast.title, podcast.thumbnailBig))
        val episodes = runBlocking { koin.get<EpisodeDao>().getSortedEpisodesAsc("p1", 0, 10) }
        // Ascending order gives e1 then e2, the reverse of the feed's order; this shows the stored
        // episodes are read back sorted.
        assertEquals(listOf("e1", "e2"), episodes.map { it.episode.episodeId })
        database.close()
    }
}
