/*
 * Walks through the home-region flow on the web settings screen of MainActivity under Robolectric.
 * Two regions are saved into the RegionPreferenceStore from the app's Koin before the activity
 * starts. Menu clicks and a deep link bring up the chooser, the push question and the remove
 * question, and shown() waits for each to be attached before its text is clicked.
 * HomeRegionSettings is read after the push question and again after removal, to see the stored
 * home region become celle and then null.
 */
package de.dorvonor.oneplatform.features.homeregion

import android.app.Service
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.core3.DeepLinks
import app.homeregion.data.HomeRegionSettings
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionDismissHomeRegion
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.regions.RegionPreferenceStore
import testsupport.awaitMain
import testsupport.awaitNode
import testsupport.bindOwnServices
import testsupport.clickText
import testsupport.nodeTexts

/**
 * The home region chooser of the region page lists the stored regions; a picked region is
 * stored as home region by the push question that follows; the chooser's remove question clears
 * it.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeHomeRegionBottomDialogTest {
    /**
     * Used both in the saved region list and in the push-question link, so the stored region and
     * the link share one URL.
     */
    private val celle = "https://www.sample-gazette.example/region/celle/"
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun chooseAndRemoveTheHomeRegion() {
        val koin = GlobalContext.get()
        // Saved before the activity is built, so the chooser has regions to list.
        runBlocking {
            koin.get<RegionPreferenceStore>().saveRegions(
                listOf(
                    RegionDTO("hannover", "https://www.sample-gazette.example/region/hannover/", "Hannover"),
                    RegionDTO("celle", celle, "Celle"),
                ),
            )
        }
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val navController = activity.getNavController()
        navController.navigate(R.id.webSettingsFragment)
        idle()
        val settings = koin.get<HomeRegionSettings>()

        // The region page's item opens the chooser, which lists the regions; picking one closes it.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_region))
        val chooser = shown<ChangeHomeRegionBottomDialog>(activity)
        // Waits for a clickable node with the Hannover text, so the list has rendered before Celle
        // is clicked.
        awaitNode(chooser.requireView()) { it.config.getOrNull(SemanticsActions.OnClick) != null && "Hannover" in nodeTexts(it) }
        click(chooser, "Celle")
        // Passes once the chooser is being removed or its dialog is not showing; a null dialog
        // counts as not showing.
        assertTrue("the chooser stays open", awaitMain { chooser.isRemoving || chooser.dialog?.isShowing != true })

        // The push question for the picked region stores it, whatever the answer.
        navController.navigate(koin.get<DeepLinks>().settingsSelectHomeRegionAskPush("Celle", celle))
        click(shown<SelectHomeRegionAskPushDialogFragment>(activity), "Nein, danke")
        // Each poll reads the first value of observeData; the stored region's id must become
        // celle, the id of the second saved region.
        assertTrue("the region is not stored", awaitMain { runBlocking { settings.observeData().first() }?.id == "celle" })

        // The chooser shows the home region; removing it asks first, then clears it.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_region))
        // The same text labels the chooser's remove item and the confirm button of the question
        // that follows, so it is clicked twice, on two different fragments.
        click(shown<ChangeHomeRegionBottomDialog>(activity), "Heimatregion entfernen")
        click(shown<SelectHomeRegionDismissHomeRegion>(activity), "Heimatregion entfernen")
        assertTrue("the home region is not removed", awaitMain { runBlocking { settings.observeData().first() } == null })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls the nav host's child fragments for the newest T that has a view and is not being
     * removed, so a fresh chooser wins over an old one still leaving. It fails with the class name
     * if none appears and otherwise returns the match from the last poll.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T {
        lateinit var found: T
        assertTrue(
            "${T::class.simpleName} is not shown",
            awaitMain {
                // The fragment manager's primary navigation fragment is taken as the nav host, and
                // this flow's dialogs are looked for among its children.
                val navHost = activity.supportFragmentManager.primaryNavigationFragment!!
                navHost.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null && !it.isRemoving }
                    ?.also { found = it } != null
            },
        )
        return found
    }

    /**
     * Searches only the given fragment's view for the text.
     */
    private fun click(fragment: Fragment, text: String) = clickText(fragment.requireView(), text)
}
