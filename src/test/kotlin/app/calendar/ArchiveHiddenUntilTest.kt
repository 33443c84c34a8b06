/*
 * The test swaps in an OkHttpClient that answers every request with two archive entries. The first
 * has a hiddenUntil that is not an ISO instant, and the second has a valid one. It then fetches
 * through RemoteCache. The fetch must still succeed, with both entries in order, a null for the
 * unreadable value and the parsed Instant for the other.
 */
package app.calendar

import Ib.RemoteCache
import app.result2.Success
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** An archive issue whose hiddenUntil the backend sends unreadable still comes through, with no release time. */
@RunWith(RobolectricTestRunner::class)
class ArchiveHiddenUntilTest {

    @Test
    fun unreadableHiddenUntilIsReadAsNoReleaseTime() {
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    val body = """{"archive":[{"date":"2025-01-14","url":"https://e.example/14","hiddenUntil":"morgen früh"},""" +
                        """{"date":"2025-01-15","url":"https://e.example/15","hiddenUntil":"2025-01-15T05:00:00Z"}]}"""
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(body.toResponseBody()).build()
                }.build()
            }
        })

        // RemoteCache is taken from the Koin graph after the override, so it uses the canned
        // client.
        val result = runBlocking { get<RemoteCache>(RemoteCache::class.java).fetchArchive("region-7", LocalDate(2025, 1, 1)) }

        val entries = ((result as Success).body as ArchivDto).archive
        // The order is kept: the first entry maps to null and the second to 2025-01-15T05:00:00Z.
        assertEquals(listOf(null, Instant.parse("2025-01-15T05:00:00Z")), entries.map { it.hiddenUntil })
    }
}
