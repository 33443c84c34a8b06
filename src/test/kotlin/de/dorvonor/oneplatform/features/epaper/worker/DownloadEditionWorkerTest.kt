/*
 * Runs the e-paper edition download end to end under Robolectric with WorkManager's test driver.
 * Koin is given an in-memory Room database and an ApiClient whose OkHttp interceptor answers every
 * request with one canned edition. A JDK HttpServer on a loopback port serves the page files and
 * an articles zip. After the download is queued through the Navigator, the test polls the unique
 * work until it finishes, then reads back page rows, files on disk, timestamps and article titles.
 * The server and the database are closed after each test.
 */
package de.dorvonor.oneplatform.features.epaper.worker

import android.content.Context
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import api.client.ApiClient
import app.navigation.Navigator
import com.sun.net.httpserver.HttpServer
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A download the reader asks for (Navigator, as the edition grid queues it) runs
 * DownloadEditionWorker from the app's Koin, which stores the issue's pages, their files and
 * articles and marks the issue downloaded. The e-paper backend answers through an interceptor on
 * the ApiClient's HTTP client; the page files come from a local HTTP server, because the file store
 * makes its own client.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadEditionWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * In-memory, so each run starts from an empty database that is gone once it is closed.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, EpaperDatabase::class.java).build()
    /**
     * Port 0 lets the system pick a free port, which is read back later from files.address; a
     * backlog of 0 takes the system default.
     */
    private val files = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun close() {
        // stop(0) closes the server without waiting for open exchanges.
        files.stop(0)
        database.close()
    }

    /**
     * Builds, in memory, a zip with a single JSON entry whose name carries the same number as the
     * articleId in page 11's box. use closes the zip stream, which writes its central directory,
     * before the bytes are taken.
     */
    private fun articlesZip(): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("4711.json"))
            zip.write("""{"title":"Rathaus","body":"Neuer Bürgermeister"}""".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    /**
     * Builds one page object of the edition answer. box is spliced into the boxes array as it
     * stands, so an empty string gives "boxes":[], as for page 12.
     */
    private fun page(id: Long, number: Int, box: String) =
        """{"editionId":7,"bookGroup":"A","book":"1","pageGroupId":1,"pageGroupDocId":1,"pageDocId":$id,""" +
            """"pageNumber":$number,"pagination":"$number","department":"Lokales","delayTime":0,"type":"PAGE",""" +
            """"columnCount":5,"originalPageWidth":100.0,"originalPageHeight":140.0,"boxes":[$box]}"""

    /**
     * Lists three file URLs per page under base, each the page id followed by .pdf, .jpg or .zip;
     * the file server answers the .zip path with the articles zip and every other path with the
     * bytes of "page".
     */
    private fun pageDoc(id: Long, base: String) =
        """{"id":$id,"updateTs":"2024-03-04T04:00","pageDocUrls":[""" +
            """{"key":"HIGHRES","width":1,"height":1,"type":"pdf","url":"$base/$id.pdf"},""" +
            """{"key":"LOWRES","width":1,"height":1,"type":"jpg","url":"$base/$id.jpg"},""" +
            """{"key":"PAGEZIP","width":0,"height":0,"type":"zip","url":"$base/$id.zip"}]}"""

    @Test
    fun queuedDownloadStoresTheIssuesPages() {
        // The context on / catches every path, including the /files prefix that base adds.
        files.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path.endsWith(".zip")) articlesZip() else "page".toByteArray()
            // The length passed is the exact body size, so the response goes out with a fixed
            // length rather than chunked.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        files.start()
        val base = "http://127.0.0.1:${files.address.port}/files"
        // The answer gives pageCount 2 and carries page 11 with one box and page 12 with none,
        // plus a pageDoc for each.
        val edition = """{"success":true,"count":1,"editions":[{"editionDefId":4,"publicationDate":"2024-03-04",""" +
            """"validFrom":"2024-03-04T00:00","validTo":"2024-03-05T00:00","editionId":7,"pageCount":2,""" +
            """"advertisementCount":0,"updateTs":"2024-03-04T04:00","type":"EDITION","subscribed":true,"pages":[""" +
            page(11, 1, """{"boxId":1,"articleId":4711,"x":0.1,"y":0.1,"width":0.5,"height":0.3}""") + "," + page(12, 2, "") +
            """],"inlayEditionDefs":[]}],"pageDocs":[${pageDoc(11, base)},${pageDoc(12, base)}]}"""
        val requests = mutableListOf<Request>()
        // No backend request leaves the process: the interceptor records each one and returns the
        // same 200 edition body for any URL.
        val backend = OkHttpClient.Builder().addInterceptor { chain ->
            synchronized(requests) { requests += chain.request() }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(edition.toResponseBody()).build()
        }.build()
        // Loaded before WorkManager is set up and the download is queued, so the worker built
        // through KoinWorkerFactory receives these definitions.
        loadKoinModules(module {
            single<EpaperDatabase> { database }
            single { ApiClient(client = backend) }
        })
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setExecutor(SynchronousExecutor()).build(),
        )

        // The false third argument is what the isAutomaticDownload check near the end expects
        // back.
        GlobalContext.get().get<Navigator>().enqueueEditionDownload(4, LocalDate(2024, 3, 4), false)
        val work = WorkManager.getInstance(context)
        // Looks the work up by the unique-work name that pairs the worker's name with the 4 and
        // the date passed above; single() fails if the name has no entry or several.
        fun info() = work.getWorkInfosForUniqueWork("DownloadEditionWorker_4_2024-03-04").get().single()
        // The test driver holds queued work until its constraints are marked as met.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(info().id)
        // Polls every 20 ms for at most 10 000 ms, about 500 reads, then lets the state assertion
        // report whatever state the work reached.
        val end = System.currentTimeMillis() + 10_000
        while (!info().state.isFinished && System.currentTimeMillis() < end) Thread.sleep(20)

        assertEquals(WorkInfo.State.SUCCEEDED, info().state)
        // Exactly one backend request was made, and its path carries the edition definition id 4
        // and the date.
        assertEquals("/sample-gazette/editions/4/2024-03-04/pages", requests.single().url.encodedPath)
        val pages = database.openHelper.readableDatabase
            .query("SELECT pageDocId FROM EditionPageEntity WHERE editionId = 7 ORDER BY pageNumber")
            .use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getLong(0) } }
        // Ordering by pageNumber returns page docs 11 and 12 in page order, 1 then 2.
        assertEquals(listOf(11L, 12L), pages)
        val dir = File(context.filesDir, "epaper/2024-03-04/4")
        assertTrue(File(dir, "11.pdf").isFile && File(dir, "12_thumbnail").isFile)
        runBlocking {
            assertNotNull(database.subscriptionDao().getPageTimestamp(12))
            val issue = database.issueDao().findEdition(7L)
            assertEquals(false, issue!!.downloadTimestamp!!.isAutomaticDownload)
        }
        val articles = database.openHelper.readableDatabase.query("SELECT title FROM EditionArticleEntity")
            .use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) } }
        // The single stored title is the one in the zip's JSON entry, so the articles came from
        // the file served for the .zip URLs.
        assertEquals(listOf("Rathaus"), articles)
    }
}
