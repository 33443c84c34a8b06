/*
 * Drives MainActivity through a deep link into the notification settings and checks the home
 * region selection with Robolectric. One test picks a region and answers the push question, then
 * reads HomeRegionSettings from Koin until that region is stored. The other swaps a failing
 * OkHttpClient into Koin and changes Robolectric's network state to reach the error view and then
 * the offline view, whose retry loads the regions. Both tests bind the app's own services and keep
 * them in the services field, which the @After method destroys.
 */
package de.dorvonor.oneplatform.features.settings

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import app.homeregion.data.HomeRegionSettings
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
import de.dorvonor.oneplatform.features.main.MainActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import site.SiteServer
import testsupport.awaitMain
import testsupport.awaitNode
import testsupport.clickText
import testsupport.nodeTexts
import testsupport.saveTestRegions
import testsupport.bindOwnServices

/**
 * The notification settings open the home region selection, which lists the stored regions;
 * picking one asks about push for it, and the answer stores it as home region. Regions that fail to
 * load show the error view, or offline the offline view, whose retry loads them.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSelectHomeRegionFragmentTest {
    /**
     * Services bound by the running test; the list stays empty when a test fails before binding,
     * so the teardown then destroys nothing.
     */
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun pickingARegionStoresItAfterThePushQuestion() {
        val koin = GlobalContext.get()
        // The regions are saved before the activity is built, so the selection list has stored
        // entries, Celle among them, to show.
        saveTestRegions()
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://notificationFragment"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs the main looper's queued work so the deep link's navigation has settled before the
        // first click.
        idle()

        clickText(activity.window.decorView, "Heimatregion")
        assertEquals(R.id.settingsSelectHomeRegionFragment, activity.getNavController().currentDestination?.id)
        // The list fills asynchronously; waiting for the heading keeps the click on Celle from
        // running before the rows exist.
        awaitNode(activity.window.decorView) { "Wähle deine Heimatregion" in nodeTexts(it) }
        clickText(activity.window.decorView, "Celle")

        assertEquals(R.id.settingsSelectHomeRegionAskPush, activity.getNavController().currentDestination?.id)
        val navHost = activity.supportFragmentManager.primaryNavigationFragment!!
        // The push question is a dialog fragment in the nav host's child fragment manager;
        // single() fails when none or more than one is shown.
        val question = navHost.childFragmentManager.fragments.filterIsInstance<SelectHomeRegionAskPushDialogFragment>().single()
        clickText(question.requireView(), "Nein, danke")

        val settings = koin.get<HomeRegionSettings>()
        // awaitMain retries until the stored region's id is celle; a null region, meaning nothing
        // stored yet, counts as not stored rather than as an error.
        val stored = awaitMain { runBlocking { settings.observeData().first() }?.id == "celle" }
        assertTrue("the picked region is not stored as home region", stored)
    }

    @Test
    fun failedLoadsShowTheErrorOrTheOfflineViewWhoseRetryLoads() {
        val app = RuntimeEnvironment.getApplication()
        val site = SiteServer(File("stubs/site/files"))
        // Read by the interceptor on each request: while true every call throws IOException, and
        // once false requests go on to the SiteServer serving stubs/site/files.
        var regionsDown = true
        val client = OkHttpClient.Builder()
            .addInterceptor { if (regionsDown) throw IOException("regions down") else site.interceptor.intercept(it) }.build()
        // The client is registered in Koin before the activity starts, so the regions request goes
        // through the interceptor above.
        loadKoinModules(module { single<OkHttpClient> { client } })
        services = bindOwnServices(app)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://notificationFragment"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        // Robolectric's network has no internet capability: online once it has.
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val network = shadowOf(manager)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network gets the internet capability, so the first failure shows the generic
        // error view and not the offline one.
        network.setNetworkCapabilities(manager.activeNetwork, internet)

        clickText(activity.window.decorView, "Heimatregion")
        assertTrue(awaitMain { shown(activity, R.string.error_generic_error_description_text).isNotEmpty() })

        // Back leaves the selection screen, so the next click opens it again and loads the regions
        // again, this time with the default network inactive.
        activity.onBackPressedDispatcher.onBackPressed()
        network.setDefaultNetworkActive(false)
        clickText(activity.window.decorView, "Heimatregion")
        assertTrue(awaitMain { shown(activity, R.string.error_no_network_description_text).isNotEmpty() })
        // The network comes back and the interceptor lets requests through before retry is
        // clicked; single() needs exactly one reload view on screen.
        network.setDefaultNetworkActive(true)
        regionsDown = false
        shown(activity, R.string.error_reload).single().performClick()
        awaitNode(activity.window.decorView) { "Lübeck" in nodeTexts(it) }
        // The stub server closes only after Lübeck has appeared, since the retried load still
        // reads from it.
        site.close()
    }

    /** The views of [activity] that show the text of [res]. */
    private fun shown(activity: Activity, res: Int) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, activity.getString(res), View.FIND_VIEWS_WITH_TEXT) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
