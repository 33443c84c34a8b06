package app.beltatec

import androidx.lifecycle.viewModelScope
import app.podcasts.model.BeltaTecItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
import testsupport.idleUntil
import testsupport.pagingDiffer

/**
 * J21: the radio podcast search page's view model as Koin builds it, with the search service
 * answered on the device (an HTTP client that serves the search from a local answer): a search
 * pages the podcasts found and keeps the total hit count, and a tap on a found podcast opens it.
 */
@RunWith(RobolectricTestRunner::class)
class BeltaTecViewModelTest {

    private val queries = mutableListOf<String?>()

    private val localSearch = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url
        queries += url.queryParameter("query")
        val body = if (url.encodedPath == "/podcasts/search") {
            """{"playables":[{"id":"p1","name":"Krimi am Abend","logo300x300":"s.jpg","logo630x630":"b.jpg"}],"totalCount":1}"""
        } else "{}"
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()

    @Test
    fun searchPagesTheFoundPodcastsAndATapOpensOne() {
        loadKoinModules(module { single { localSearch } })
        val viewModel = GlobalContext.get().get<BeltaTecViewModel>()
        val differ = pagingDiffer<Any>()
        viewModel.viewModelScope.launch { viewModel.searchResults.collectLatest { differ.submitData(it) } }

        viewModel.handleEvent(PerformSearchEvent("Krimi"))
        val found = BeltaTecItem("p1", "s.jpg", "b.jpg", "Krimi am Abend", true)
        idleUntil { differ.snapshot().items.isNotEmpty() }
        assertEquals(listOf(found), differ.snapshot().items)
        assertEquals(listOf<String?>("Krimi"), queries)
        assertEquals(1, viewModel.currentState.totalHits)

        val opened = CompletableDeferred<Any?>()
        viewModel.viewModelScope.launch { opened.complete(viewModel.effect.first()) }
        viewModel.handleEvent(ItemClickedEvent(found))
        idleUntil { opened.isCompleted }
        assertEquals(PodcastItemClick(PodcastItem("p1", "Krimi am Abend", "", "s.jpg", "b.jpg", null)), opened.getCompleted())
    }
}
