package de.dorvonor.oneplatform.features.settings

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.homeregion.data.HomeRegionSettings
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitMain
import testsupport.awaitNode
import testsupport.clickText
import testsupport.nodeTexts
import testsupport.saveTestRegions
import testsupport.bindOwnServices

/**
 * J30: the notification settings open the home region selection, which lists the stored regions;
 * picking one asks about push for it, and the answer stores it as home region.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSelectHomeRegionFragmentTest {
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun pickingARegionStoresItAfterThePushQuestion() {
        val koin = GlobalContext.get()
        saveTestRegions()
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://notificationFragment"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()

        clickText(activity.window.decorView, "Heimatregion")
        assertEquals(R.id.settingsSelectHomeRegionFragment, activity.getNavController().currentDestination?.id)
        awaitNode(activity.window.decorView) { "Wähle deine Heimatregion" in nodeTexts(it) }
        clickText(activity.window.decorView, "Celle")

        assertEquals(R.id.settingsSelectHomeRegionAskPush, activity.getNavController().currentDestination?.id)
        val navHost = activity.supportFragmentManager.primaryNavigationFragment!!
        val question = navHost.childFragmentManager.fragments.filterIsInstance<SelectHomeRegionAskPushDialogFragment>().single()
        clickText(question.requireView(), "Nein, danke")

        val settings = koin.get<HomeRegionSettings>()
        val stored = awaitMain { runBlocking { settings.observeData().first() }?.id == "celle" }
        assertTrue("the picked region is not stored as home region", stored)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
