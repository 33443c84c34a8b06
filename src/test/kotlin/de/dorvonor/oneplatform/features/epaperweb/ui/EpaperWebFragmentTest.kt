package de.dorvonor.oneplatform.features.epaperweb.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.work.testing.WorkManagerTestInitHelper
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices

/**
 * J18: the web e-paper in the E-Paper tab's graph, with its view model and navigator from the
 * app's Koin, loads the digital-edition web app.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperWebFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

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
        activity.getBinding().bottomNavigation.selectedItemId = R.id.epaper_switch_fragment
        shadowOf(Looper.getMainLooper()).idle()

        activity.getNavController().navigate(R.id.epaperWebFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .single { it is EpaperWebFragment }
        val webView = webViews(fragment.requireView()).single()
        assertEquals(EPAPER_WEB_URL, shadowOf(webView).lastLoadedUrl)
    }
}
