/*
 * Runs MainActivity's DTA screen against an OkHttp client whose interceptor answers /api/dta/
 * calls with fixed JSON. The archive's newest date sits in a local variable, so the test can
 * change it between checks. With a city edition saved and selected in DtaEditionStore, the toolbar
 * switch opens DtaFragment. The test waits for RemoteCache to record the newest day, advances the
 * looper clock ten minutes and waits for the changed day. It then opens the archive calendar
 * through WebAppBridge, clicks Monday's entry and checks the URL the web view loaded.
 */
package de.dorvonor.oneplatform.features.dta.ui

import Ib.RemoteCache
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.calendar.CalendarFragment
import app.web.console.AuthService
import app.web.console.WebAppBridge
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import de.dorvonor.oneplatform.features.dta.data.store.DtaEditionStore
import de.dorvonor.oneplatform.features.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitLaidOutNode
import testsupport.bindOwnServices

/**
 * The resumed DTA checks the archive for its newest issue, again ten minutes later; a day
 * picked in the page's archive calendar (which reads the edition chosen for the DTA) loads that
 * day's issue of the chosen edition.
 */
@RunWith(RobolectricTestRunner::class)
class DtaArchiveDayTest {
    /**
     * Starts empty, so the teardown destroys nothing if binding never happened.
     */
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun aDayPickedInTheArchiveLoadsThatIssue() {
        // The interceptor reads this on every archive request, so reassigning it changes the
        // answer to the next check.
        var newest = "2025-01-14"
        loadKoinModules(module {
            single {
                // Replaces the app's OkHttpClient definition. Only paths under /api/dta/ are
                // answered here; any other request proceeds down the chain.
                OkHttpClient.Builder().addInterceptor { chain ->
                    val path = chain.request().url.encodedPath
                    if (!path.startsWith("/api/dta/")) return@addInterceptor chain.proceed(chain.request())
                    // A path containing publication gets the first-issue date; any other DTA path
                    // gets a two-entry archive whose first entry carries newest.
                    val body = if ("publication" in path) """{"firstDtaDate":"2020-05-04"}"""
                    else """{"archive":[{"date":"$newest","url":"https://e.example/14","headline":"Ausgabe vom Dienstag"},""" +
                        """{"date":"2025-01-13","url":"https://e.example/13","headline":"Ausgabe vom Montag"}]}"""
                    // A built 200 response; OkHttp's builder throws on build() unless request,
                    // protocol, code and message are all set.
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(body.toResponseBody()).build()
                }.build()
            }
        })
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        // The id 11 is what the expected page URLs end with.
        val city = SelectableEdition(11, "city", "Stadt", false, "region-city", false, null)
        val store = GlobalContext.get().get<DtaEditionStore>()
        store.saveEditions(listOf(city))
        // Stored and chosen before the activity is built, so the DTA opens on this edition.
        runBlocking { store.select(city) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The switch's second child opens the DTA; idling lets the navigation finish before the
        // fragment is looked up.
        activity.getBinding().toolbar.ePaperSwitch.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dta = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<DtaFragment>().single()
        // The page URL carries the selected edition's id: /digital/11.
        assertEquals("https://www.sample-gazette.example/digital/11", shadowOf(dta.webView).lastLoadedUrl)
        val archive = GlobalContext.get().get<RemoteCache>()
        // The first archive check, made once the DTA is resumed, records the 14th.
        awaitLatest(archive, LocalDate(2025, 1, 14))
        newest = "2025-01-15"
        // Advances Robolectric's main-looper clock by ten minutes and runs what falls due, so the
        // next check reads the new date of the 15th.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        awaitLatest(archive, LocalDate(2025, 1, 15))

        // The page's "archive" dialog is the calendar: Monday's issue is picked.
        WebAppBridge(GlobalContext.get().get<AuthService>()).openDtaModal("{\"type\":\"archive\"}")
        shadowOf(Looper.getMainLooper()).idle()
        val calendar = dta.childFragmentManager.fragments.filterIsInstance<CalendarFragment>().single()
        // Matches a clickable node whose own text or a direct child's text is Monday's headline;
        // deeper descendants are not checked.
        val monday = awaitLaidOutNode(calendar.requireView()) { node ->
            SemanticsActions.OnClick in node.config && (listOf(node) + node.children).any { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Ausgabe vom Montag" } == true
            }
        }
        monday.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // The picked day is appended to the edition's page: /digital/11 becomes
        // /digital/11/2025-01-13.
        assertEquals("https://www.sample-gazette.example/digital/11/2025-01-13", shadowOf(dta.webView).lastLoadedUrl)
    }

    /** Waits for the DTA's archive check to record [date] as the newest issue's day. */
    private fun awaitLatest(archive: RemoteCache, date: LocalDate) {
        // Up to 50 rounds, 100 ms apart; getLatestDate may throw before any check has run, so
        // runCatching turns that into null.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching { archive.getLatestDate() }.getOrNull() == date) return
            Thread.sleep(100)
        }
        // After a timeout this reports the last value seen, or rethrows its exception, as the
        // failure.
        assertEquals(date, archive.getLatestDate())
    }
}
