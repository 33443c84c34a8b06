package de.dorvonor.oneplatform.features.settings

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.topics.TopicPreferences
import testsupport.awaitMain
import testsupport.awaitNode
import testsupport.clickText
import testsupport.nodeTexts
import testsupport.saveTestRegions
import testsupport.bindOwnServices

/**
 * The notification settings open the regional push bell, which lists the stored regions;
 * a tap on a region switches its push topic on, and another one off again.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsNotificationRegionFragmentTest {
    /**
     * Bound services, replaced in the test and destroyed after it by stopServices.
     */
    private var services = emptyList<Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun tappingARegionSwitchesItsPushTopic() {
        val koin = GlobalContext.get()
        saveTestRegions()
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://notificationFragment"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()

        // Tapping the entry moves MainActivity's nav controller to the regional screen.
        clickText(activity.window.decorView, "Nachrichten aus den Regionen")
        assertEquals(R.id.settingsNotificationRegionFragment, activity.getNavController().currentDestination?.id)

        // The store comes from Koin, so it is the same instance the screen writes to.
        val topics = koin.get<TopicPreferences>().store
        clickText(activity.window.decorView, "Celle")
        assertTrue("the region's push topic is not on", awaitMain { "celle" in runBlocking { topics.data.first() }.regions })
        // The text sits on the row and the On state on one of its children, so the two are checked
        // separately.
        awaitNode(activity.window.decorView) { node ->
            "Celle" in nodeTexts(node) && node.children.any { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        }

        // A second tap on the same row must switch the topic off again.
        clickText(activity.window.decorView, "Celle")
        assertTrue("the region's push topic is not off", awaitMain { "celle" !in runBlocking { topics.data.first() }.regions })
    }

    /**
     * Runs every task pending on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
