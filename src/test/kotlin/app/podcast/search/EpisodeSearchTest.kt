/*
 * Replaces the Koin PodcastDatabase with an in-memory Room database and the OkHttpClient with one
 * whose interceptor answers every request with two fixed episodes, then drives BeltaTecViewModel
 * through its events. Results from searchStore are fed into a paging differ so the test can read
 * the listed items. The interceptor records each request's path and query, which lets the test
 * check that exactly one search call was made. The play event is then checked on the player of the
 * media session service started by bindOwnServices.
 */
package app.podcast.search

import androidx.lifecycle.viewModelScope
import androidx.media3.session.MediaSessionService
import androidx.room.Room
import app.podcast.search.model.PodcastListItem
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idleUntil
import testsupport.pagingDiffer
import testsupport.bindOwnServices

/**
 * The radio episode search as Koin builds it, with the search service answered on the device:
 * a query lists the episodes of the search answer, and play on a found episode hands it to the
 * app's podcast player (the media session of PodcastAudioService).
 */
@RunWith(RobolectricTestRunner::class)
class EpisodeSearchTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    /**
     * Both episodes share this empty temp file as their audio; the test checks the chosen media
     * item and playWhenReady, not sound.
     */
    private val audio = File.createTempFile("episode", ".mp3").apply { deleteOnExit() }.toURI().toString()
    private val searched = mutableListOf<String>()

    private val localSearch = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url
        // For the query Fall this records /podcasts/episodes/search?Fall; the test expects a
        // single entry.
        searched += "${url.encodedPath}?${url.queryParameter("query")}"
        val body = """{"episodes":[
            {"id":"e1","title":"Der erste Fall","parentId":"p1","parentTitle":"Krimi am Abend","duration":90,"publishDate":1700000000,"url":"$audio"},
            {"id":"e2","title":"Der zweite Fall","parentId":"p1","parentTitle":"Krimi am Abend","duration":120,"publishDate":1700086400,"url":"$audio"}],
            "totalCount":2}"""
        // No chain.proceed call, so no request leaves the device.
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()

    @Test
    fun aQueryListsTheFoundEpisodesAndPlayPlaysOne() {
        val context = RuntimeEnvironment.getApplication()
        val database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
        // Loaded before the view model is resolved, so the view model and the services are built
        // with this database and client.
        loadKoinModules(module {
            single<PodcastDatabase> { database }
            single<OkHttpClient> { localSearch }
        })
        services = bindOwnServices(context)
        val viewModel = GlobalContext.get().get<BeltaTecViewModel>()
        val differ = pagingDiffer<PodcastListItem>()
        // collectLatest cancels the previous submitData when new PagingData arrives, so the differ
        // shows the latest search.
        viewModel.viewModelScope.launch { viewModel.searchStore.collectLatest { differ.submitData(it) } }

        viewModel.handleEvent(PerformSearch("Fall"))
        // Waits for both fake episodes; the answer's totalCount of 2 is what becomes totalHits.
        idleUntil { differ.snapshot().items.size == 2 }
        val found = differ.snapshot().items
        assertEquals(listOf("Der erste Fall", "Der zweite Fall"), found.map { it.episode.title })
        assertEquals(listOf("Krimi am Abend", "Krimi am Abend"), found.map { it.item.title })
        assertEquals(listOf("/podcasts/episodes/search?Fall"), searched)
        assertEquals(2, viewModel.currentState.totalHits)

        viewModel.handleEvent(PlayPauseClicked(found[1]))
        // single throws unless exactly one bound service is a MediaSessionService and it has
        // exactly one session.
        val player = (services.single { it is MediaSessionService } as MediaSessionService).sessions.single().player
        idleUntil { player.currentMediaItem != null }
        assertEquals("e2", player.currentMediaItem?.mediaId)
        assertTrue(player.playWhenReady)
        database.close()
    }
}
