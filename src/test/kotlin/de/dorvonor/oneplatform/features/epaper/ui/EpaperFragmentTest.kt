package de.dorvonor.oneplatform.features.epaper.ui

import android.net.Uri
import android.content.Intent
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import app.content.EPaperEdition
import app.core.EpaperNavigationEvent
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitLaidOutNode
import testsupport.bindOwnServices
import testsupport.nodeTexts
import java.io.File
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import site.SiteServer
import testsupport.epaperDatabaseWithIssue

/**
 * The E-Paper item of the main screen's bottom navigation opens EpaperFragment, with the
 * view models it keeps (edition grid, navigator, settings, launcher) built by the app's Koin; with
 * nothing stored it fetches the edition definitions; issues that cannot be loaded leave a reload.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun ePaperTabOpensTheEditionScreen() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        services = bindOwnServices(context)
        // The e-paper backend's calls go to the local site server, as in StartApp.
        val site = SiteServer(File("stubs/site/files"))
        val appClient = GlobalContext.get().get<OkHttpClient>()
        loadKoinModules(module { single { appClient.newBuilder().addInterceptor(site.interceptor).build() } })
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The E-Paper tab, by the link of the toolbar's e-paper switch.
        activity.getNavController().navigate(Uri.parse("app://epaper"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.epaper_fragment, activity.getNavController().currentDestination?.id)
        val shown = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(shown.toString(), shown.any { it is EpaperFragment && it.isResumed && it.view != null })
        // The server serves the edition definitions, so the default one is shown; it serves no
        // issues of it: they fail to load, and the grid offers a reload.
        val epaper = shown.filterIsInstance<EpaperFragment>().single()
        val failed = awaitLaidOutNode(epaper.requireView()) {
            nodeTexts(it).containsAll(listOf("Lübecker Ausgabe", context.getString(R.string.error_generic_error_description_text)))
        }
        assertTrue(nodeTexts(failed).toString(), context.getString(R.string.error_reload) in nodeTexts(failed))
        site.close()
    }

    /** An issue the tab's navigator is asked to open shows its pages, at the page last visited. */
    @Test
    fun anIssueOpenedThroughTheNavigatorShowsItsPages() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = epaperDatabaseWithIssue(context)
        services = bindOwnServices(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The E-Paper tab, by the link of the toolbar's e-paper switch.
        activity.getNavController().navigate(Uri.parse("app://epaper"))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperFragment>().single()

        val issue = EPaperEdition(7, 4, kotlinx.datetime.LocalDate(2024, 3, 4), null, null, null, null, true, 0)
        fragment.getViewModel<Navigator>().navigate(EpaperNavigationEvent.NavigateToEditionRequest(issue))
        shadowOf(Looper.getMainLooper()).idle()

        val navController = activity.getNavController()
        assertEquals(R.id.epaperPagesFragment, navController.currentDestination?.id)
        assertEquals(7L, navController.currentBackStackEntry?.arguments?.getLong("editionId"))
        database.close()
    }
}
