package de.dorvonor.oneplatform.features.main.fragment

import android.app.Service
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.time.Duration
import androidx.fragment.app.Fragment
import app.homeregion.data.HomeRegionSettings
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
import kotlinx.coroutines.flow.first
import testsupport.awaitMain
import testsupport.clickText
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
 * The region item of the bottom navigation shows the page of the stored home region; its toolbar item opens the home
 * region chooser, and a region picked there is stored once the push question that follows is
 * answered; the page tells of the new home region in a snackbar.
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
        activity.getBinding().bottomNavigation.selectedItemId = R.id.webSettingsFragment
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

    @Test
    fun regionPickedInTheChooserIsStoredAfterThePushQuestion() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<RegionPreferenceStore>().saveRegions(
                listOf(RegionDTO("hannover", "news/region/hannover", "Hannover"), RegionDTO("celle", celle, "Celle")),
            )
        }
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val navController = activity.getNavController()
        activity.getBinding().bottomNavigation.selectedItemId = R.id.webSettingsFragment
        idle()

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_region))
        idle()
        // Snackbars are added to the content view; what they show is kept as they come.
        val snackbars = mutableListOf<View>()
        (activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { snackbars += child }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        clickText(shown<ChangeHomeRegionBottomDialog>(activity).requireView(), "Celle")
        // The page asks about push for the picked region, and tells of it in a snackbar; the answer
        // stores it.
        val askPush = shown<SelectHomeRegionAskPushDialogFragment>(activity)
        val snackbar = activity.getString(R.string.region_snackbar_text, "Celle")
        // It may wait behind the start's snackbar (the WebView one) until that one's time is up.
        val shownSnackbar = (1..100).any {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            snackbars.any { shows(it, snackbar) }
        }
        assertTrue("no snackbar on the new home region", shownSnackbar)
        clickText(askPush.requireView(), "Nein, danke")
        val settings = koin.get<HomeRegionSettings>()
        assertTrue("the picked region is not stored", awaitMain { runBlocking { settings.observeData().first() }?.id == "celle" })
        assertEquals(R.id.webSettingsFragment, navController.currentDestination?.id)
        // The page's snackbar on the new home region shows and goes within this test, so none of
        // its animation is left queued for the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shows(view: View, text: String): Boolean =
        (view as? TextView)?.text?.toString() == text || (view as? ViewGroup)?.children?.any { shows(it, text) } == true

    private inline fun <reified T : Fragment> shown(activity: MainActivity): T {
        var found: T? = null
        awaitMain {
            val navHost = activity.supportFragmentManager.primaryNavigationFragment!!
            found = navHost.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null && !it.isRemoving }
            found != null
        }
        return found ?: throw AssertionError("${T::class.simpleName} is not shown; at ${navController(activity)}")
    }

    private fun navController(activity: MainActivity) = activity.getNavController().currentBackStack.value.map { it.destination.displayName }
}
