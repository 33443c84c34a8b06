package de.dorvonor.oneplatform.features.settings

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.homeregion.data.HomeRegionSettings
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.awaitNode
import testsupport.nodeTexts
import testsupport.saveTestRegions
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices

/**
 * The home region settings list the stored regions; choosing one stores it as the home
 * region and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsHomeRegionFragmentTest {
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun choosingARegionStoresItAsHomeRegion() {
        val koin = GlobalContext.get()
        // Regions must be stored before the activity starts, so the screen lists them when it
        // first loads.
        saveTestRegions()

        services = bindOwnServices(RuntimeEnvironment.getApplication())
        // The link starts the activity on preferencesFragment, the destination the last assertion
        // expects the screen to return to.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://preferencesFragment"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.getNavController().navigate(R.id.settingsHomeRegionFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val row = awaitNode(activity.window.decorView) {
            // Requiring a click action selects the row itself rather than a text node inside it.
            it.config.getOrNull(SemanticsActions.OnClick) != null && "Celle" in nodeTexts(it)
        }
        row.config[SemanticsActions.OnClick].action!!.invoke()

        val settings = koin.get<HomeRegionSettings>()
        // Up to 50 rounds of idling the main looper and sleeping 100 ms, about 5 s in all; any()
        // stops at the first round whose stored id is "celle".
        val stored = (1..50).any {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            runBlocking { settings.observeData().first() }?.id == "celle"
        }
        assertTrue("the chosen region is not stored as home region", stored)
        // Choosing a region closed the screen, popping back to preferences.
        assertEquals(R.id.preferencesFragment, activity.getNavController().currentDestination?.id)
    }
}
