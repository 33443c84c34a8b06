package de.dorvonor.oneplatform.features.main.fragment

import android.app.Service
import android.os.Looper
import app.homeregion.data.RegionLocalRepository
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import de.dorvonor.oneplatform.features.main.MainActivity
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
import prefs.regions.RegionPreferenceStore
import testsupport.bindOwnServices

/**
 * J07: the region page shows the page of the stored home region; its toolbar item opens the home
 * region chooser.
 */
@RunWith(RobolectricTestRunner::class)
class RegionWebFragmentTest {
    private val celle = "https://www.sample-gazette.example/region/celle/"
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun regionPageLoadsTheHomeRegionAndItsItemOpensTheChooser() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<RegionPreferenceStore>().saveRegions(listOf(RegionDTO("celle", celle, "Celle")))
            koin.get<RegionLocalRepository>().saveRegion("celle")
        }
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = activity.getNavController()
        navController.navigate(R.id.webSettingsFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as RegionWebFragment
        val loaded = (1..50).any {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            shadowOf(page.webView).lastLoadedUrl == celle
        }
        assertTrue("the home region's page is not loaded", loaded)

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_region))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.changeHomeRegionBottomDialog, navController.currentDestination?.id)
    }
}
