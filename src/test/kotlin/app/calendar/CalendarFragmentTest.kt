/*
 * The test stubs the backend, stores an edition in the settings, collects SharedSignalsHolder
 * events and shows CalendarFragment on a bare activity. It then waits for the two archive
 * headlines to appear as clickable nodes. It checks the archive path and the minDate taken from
 * firstDtaDate, and taps Monday. The tap must emit Monday's date and dismiss the sheet.
 */
package app.calendar

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.archive.SharedSignalsHolder
import app.di.modules.SettingsProvider
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode

/** The archive calendar lists the backend's issues of the selected edition; tapping one picks its day and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {

    @Test
    fun calendarShowsTheArchiveAndATapPicksThatIssue() {
        val paths = mutableListOf<String>()
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    val path = chain.request().url.encodedPath
                    paths += path
                    // A path containing "publication" gets firstDtaDate 2020-05-04. Every other
                    // path gets the two-issue archive, with Tuesday the 14th listed before Monday
                    // the 13th.
                    val body = if ("publication" in path) """{"firstDtaDate":"2020-05-04"}"""
                    else """{"archive":[{"date":"2025-01-14","url":"https://e.example/14","headline":"Ausgabe vom Dienstag"},""" +
                        """{"date":"2025-01-13","url":"https://e.example/13","headline":"Ausgabe vom Montag"}]}"""
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(body.toResponseBody()).build()
                }.build()
            }
        })
        // The fifth argument, "region-7", is the segment the archive request must use, as checked
        // below.
        val edition = SelectableEdition(7, "Stadtausgabe", "Stadt", true, "region-7", false, null)
        val settings = get<SettingsProvider>(SettingsProvider::class.java)
        // The edition is stored as JSON under EDITION_KEY before the sheet opens, so the sheet
        // reads this edition.
        runBlocking { settings.dataStore.edit { it[SettingsProvider.EDITION_KEY] = Json.encodeToString(SelectableEdition.serializer(), edition) } }
        val picked = mutableListOf<Any?>()
        // Unconfined runs the collector at once inside launch. It is launched before the sheet
        // opens, so the pick event it records here is not missed.
        val collecting = CoroutineScope(Dispatchers.Unconfined)
        collecting.launch { get<SharedSignalsHolder>(SharedSignalsHolder::class.java).events.collect { picked += it } }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CalendarFragment()
        sheet.show(activity.supportFragmentManager, "CALENDAR")
        shadowOf(Looper.getMainLooper()).idle()

        // This matches a clickable node whose own or descendants' texts include Monday's headline.
        val monday = awaitNode(sheet.requireView()) { node -> node.hasAction() && node.texts().contains("Ausgabe vom Montag") }
        awaitNode(sheet.requireView()) { node -> node.hasAction() && "Ausgabe vom Dienstag" in node.texts() }
        assertTrue("requests: $paths", paths.any { it.startsWith("/api/dta/archiv/region-7/") })
        // The cast fails unless the view model has reached ShowArchiveState. minDate 2020-05-04
        // comes from the publication answer.
        val state = sheet.viewModel.state.value as ShowArchiveState
        assertEquals(LocalDate(2020, 5, 4), state.minDate)

        // This invokes the node's click action directly instead of a touch.
        monday.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one event, Monday's date 2025-01-13, has to be emitted.
        assertEquals(listOf<Any?>(LocalDate(2025, 1, 13)), picked)
        // Either state counts, because a dismiss may still be removing the fragment.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
        // Cancelling stops the collector, so it does not outlive the test.
        collecting.cancel()
    }

    private fun SemanticsNode.hasAction() = config.getOrNull(SemanticsActions.OnClick) != null

    /**
     * The texts are gathered depth-first: the node's own Text entries come before its children's.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }) + children.flatMap { it.texts() }
}
