/*
 * Opens the web e-paper screen inside MainActivity under Robolectric and finds its single WebView
 * by walking the fragment's view tree. Through Robolectric's WebView shadow it checks the loaded
 * URL and the script that runs on back. It then turns the e-paper push flag on in the
 * FeatureFlagsStore and calls the JavaScript bridge registered as android, as the web app would.
 * Last, it polls Batch until the edition tag collection holds the reported tag.
 */
package de.dorvonor.oneplatform.features.epaperweb.ui

import android.net.Uri
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.work.testing.WorkManagerTestInitHelper
import app.core3.FeatureFlags
import app.core3.FeatureFlagsStore
import com.batch.android.Batch
import com.batch.android.BatchTagCollectionsFetchListener
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import epaper.EpaperJsBridge
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitMain
import testsupport.bindOwnServices

/**
 * The web e-paper in the E-Paper tab's graph, with its view model and navigator from the
 * app's Koin, loads the digital-edition web app, whose editions' push tags reach the push profile;
 * back goes back in the web app.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperWebFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    /**
     * Depth-first search that returns every WebView under view, the view itself included; other
     * leaf views add nothing.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun loadsTheWebEpaper() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        services = bindOwnServices(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The E-Paper tab, by the link of the toolbar's e-paper switch.
        activity.getNavController().navigate(Uri.parse("app://epaper"))
        shadowOf(Looper.getMainLooper()).idle()

        // Navigating by id relies on the E-Paper tab's graph being current, which the link above
        // makes it.
        activity.getNavController().navigate(R.id.epaperWebFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .single { it is EpaperWebFragment }
        val webView = webViews(fragment.requireView()).single()
        // lastLoadedUrl is the URL of the latest loadUrl call on this WebView.
        assertEquals(EPAPER_WEB_URL, shadowOf(webView).lastLoadedUrl)
        // Back is not expected to pop the fragment; the next assertion checks that it became a
        // script evaluated in the page.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("fcmsUser_App_Jambit.goBack();", shadowOf(webView).lastEvaluatedJavascript)

        // While e-paper push is on, the push tags the web app reports go to the push profile.
        val flags = GlobalContext.get().get<FeatureFlagsStore>()
        runBlocking { flags.updateFlag(FeatureFlags.EPAPER_PUSH_FEATURE, true) }
        // Waits until the store's epaperPushEnabled value reflects the update before the bridge is
        // called.
        assertTrue(awaitMain { flags.epaperPushEnabled.value == true })
        (shadowOf(webView).getJavascriptInterface("android") as EpaperJsBridge).epaperSubscriptionTags("""{"tags":["nord"]}""")
        assertTrue(awaitMain { editionTags(activity) == setOf("nord") })
    }

    /**
     * Reads the tag collection asynchronously. tags stays null unless the success callback ran
     * before return, and onError leaves it null, so callers retry through awaitMain until the
     * expected set appears.
     */
    private fun editionTags(context: android.content.Context): Set<String>? {
        var tags: Set<String>? = null
        Batch.User.fetchTagCollections(context, object : BatchTagCollectionsFetchListener {
            override fun onSuccess(tagCollections: Map<String, Set<String>>) { tags = tagCollections["one_push_edition"] }
            override fun onError() = Unit
        })
        return tags
    }
}
