/*
 * Relies on Robolectric creating App from the manifest before each test, so its onCreate has
 * already set up Firebase and started Koin. The first test checks that a Firebase app exists and
 * resolves singletons from the global Koin context, using assertSame on two lookups to show that
 * they are shared. The second checks AppUrlBuilder's page addresses against the HomeUrls home
 * address.
 */
package de.dorvonor.oneplatform

import app.buildinfo.BuildInfo
import app.buildinfo.HomeUrls
import app.consent.ConsentManager
import app.core3.AppPage
import app.core3.AppUrlBuilder
import app.crash.PreferenceStore
import app.settings2.AppComponents
import com.google.firebase.FirebaseApp
import de.dorvonor.oneplatform.util.config.RedirectUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Application starts from the manifest, with Firebase, and Koin resolves the app's singletons. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsWithKoinAndFirebase() {
        // The cast fails unless the manifest names App as the application class.
        val app = RuntimeEnvironment.getApplication() as App
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())

        val koin = GlobalContext.get()
        // What App.onCreate resolved.
        assertSame(koin.get<AppComponents>(), koin.get<AppComponents>())
        // Resolving is the whole check: this throws if Koin cannot build a ConsentManager.
        koin.get<ConsentManager>()
        assertEquals(PreferenceStore.PRODUCTION, koin.get<PreferenceStore>())
        // The core singletons, by name.
        assertSame(koin.get<Json>(named("JSON_SERIALIZER")), koin.get<Json>(named("JSON_SERIALIZER")))
        // The scope registered under this name is the same object that AppComponents holds.
        assertSame(koin.get<CoroutineScope>(named("APPLICATION_SCOPE")), koin.get<AppComponents>().scope)
        assertEquals("3.2.27", koin.get<BuildInfo>().semVersion.toString())
        assertEquals("ln://oauth", koin.get<RedirectUri>().data)
    }

    @Test
    fun appUrlsAreBuiltOnTheHomeUrl() {
        val koin = GlobalContext.get()
        val home = koin.get<HomeUrls>().homeUrl.toString()
        val urls = koin.get<AppUrlBuilder>()
        // Page addresses are the home address with the page's path appended as is: START adds
        // nothing, and DIGITAL_LATEST adds a path with a fragment.
        assertEquals(home, urls.buildUrl(AppPage.START))
        assertEquals(home + "meine-zeitung/", urls.buildUrl(AppPage.MY_TENANT))
        assertEquals(home + "digital/#latest", urls.buildUrl(AppPage.DIGITAL_LATEST))
    }
}
