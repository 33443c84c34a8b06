/*
 * Replaces the app's OkHttpClient through Koin with an interceptor that serves a fixed navigation
 * feed and returns 404 for every other request. It then starts MainActivity and waits until the
 * Compose side navigation shows a clickable "Lokales" node. It checks the listed texts and that
 * the feed was fetched exactly once. Finally it invokes that node's click action and reads the
 * second-level web fragment's arguments from the back stack.
 */
package de.dorvonor.oneplatform.features.navigation

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.main.flow.SecondLevelWebFragmentArgs
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode
import testsupport.bindOwnServices
import testsupport.composeTexts

/**
 * The side navigation in MainActivity's drawer lists the sections of the home site's
 * navigation feed (answered here in place of the site), one tab per section, and a tap on a
 * section opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationTabFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun sectionsAreListedAndATapOpensTheSectionPage() {
        // Full URL of each feed request; the `single()` check below fails if there are zero or
        // several.
        val requests = mutableListOf<String>()
        // Two top sections. s1 nests group "Region", which holds a plain entry and a button-typed
        // entry. Every one of the five titles must show in the drawer, including the group and the
        // button.
        val feed = """[{"id":"s1","title":"Nachrichten","href":"/","children":[{"id":"g1","title":"Region","href":"/region/","children":[""" +
            """{"id":"e1","title":"Lokales","href":"https://www.sample-gazette.example/lokales/"},""" +
            """{"id":"b1","type":"button","title":"Abo","href":"https://www.sample-gazette.example/abo/"}]}]},""" +
            """{"id":"s2","title":"Service","href":"/service/"}]"""
        // Registers a single OkHttpClient whose interceptor never calls `proceed`, so every
        // request it sees is answered in place and none reaches the network.
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    val url = chain.request().url
                    // A substring match on the encoded path, so any host or query with that path
                    // segment counts as the feed.
                    val isFeed = "outboundfeeds/navigation" in url.encodedPath
                    if (isFeed) requests += url.toString()
                    // The feed gets 200 with the JSON; for example an image URL gets 404 with an
                    // empty body.
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(if (isFeed) 200 else 404).message(if (isFeed) "OK" else "Not Found")
                        .body((if (isFeed) feed else "").toResponseBody()).build()
                }.build()
            }
        })
        val context = RuntimeEnvironment.getApplication()
        services = bindOwnServices(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val sideNavigation = activity.findViewById<android.view.View>(R.id.sideNavigation)!!
        // The predicate needs both the text and an OnClick action, so the node returned is the one
        // that can be clicked, not a bare label.
        val section = awaitNode(sideNavigation) { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Lokales" } == true &&
                SemanticsActions.OnClick in node.config
        }
        val texts = composeTexts(sideNavigation)
        assertTrue(texts.toString(), texts.containsAll(listOf("Nachrichten", "Service", "Region", "Lokales", "Abo")))
        // The suffix pins the feed path and the `outputType=json` query the app builds.
        assertTrue(requests.toString(), requests.single().endsWith("/arc/outboundfeeds/navigation/lubecker-nachrichten/001_Burgermenue/?outputType=json"))

        // Calls the semantics click action directly instead of sending touch events; `action!!`
        // fails if the action has no lambda.
        section.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val navController = activity.getNavController()
        assertEquals(R.id.secondLevelWebFragment, navController.currentDestination?.id)
        // Reads the typed arguments from the current back stack entry's bundle; the entry or
        // bundle being null ends the test with an exception.
        val args = SecondLevelWebFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!)
        assertEquals("https://www.sample-gazette.example/lokales/", args.url)
    }
}
