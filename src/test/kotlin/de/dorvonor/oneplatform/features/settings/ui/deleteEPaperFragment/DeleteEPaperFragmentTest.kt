/*
 * Opens the settings hub in MainActivity through a deep link and clicks the e-paper retention
 * entry through its Compose semantics. It checks that 14 is selected while nothing is stored,
 * picks 30, and polls SettingsStore until it reads 30. The activity controller is kept in the
 * screen field, so the teardown can pause, stop and destroy the activity and destroy the bound
 * services. The helpers read the OnClick action, the Selected state and the texts of semantics
 * nodes.
 */
package de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import flows.SettingsStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode
import testsupport.bindOwnServices

/**
 * The settings hub opens the e-paper retention screen, which picks the stored number of days
 * (14 while none is stored); a pick is stored in the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteEPaperFragmentTest {
    private var services = emptyList<android.app.Service>()
    /**
     * Controller of the activity under test; it stays null until the test builds the activity.
     */
    private var screen: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The activity goes too, so that nothing of it waits for frames in the tests after this one. */
    @After
    fun stopServices() {
        services.forEach { it.onDestroy() }
        screen?.pause()?.stop()?.destroy()
        // Advancing the looper by 100 ms lets work posted during destroy run before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun retentionScreenShowsTheStoredDaysAndStoresAPick() {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://preferencesFragment"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { screen = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The last fragment in the nav host's child manager is taken as the hub that is shown.
        val hub = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

        click(awaitNode(hub.requireView()) { it.clickable() && it.hasText(activity.getString(R.string.settings_entry_delete_epaper)) })

        assertEquals(R.id.deleteEPaperFragment, activity.getNavController().currentDestination?.id)
        // This local shadows the screen field, which still holds the activity controller for the
        // teardown.
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<DeleteEPaperFragment>().single()
        // 14 is the selection while no number of days is stored.
        awaitNode(screen.requireView()) { it.selected() == true && it.hasText("14") }
        click(awaitNode(screen.requireView()) { it.clickable() && it.hasText("30") })

        awaitNode(screen.requireView()) { it.selected() == true && it.hasText("30") }
        val settings = GlobalContext.get().get<SettingsStore>()
        // The store write is asynchronous, so the loop idles the looper and sleeps 100 ms while
        // the value is not yet 30, for up to 50 rounds, about 5 s.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runBlocking { settings.getIntPreference() } != 30) Thread.sleep(100)
        }
        assertEquals(30, runBlocking { settings.getIntPreference() })
    }

    private fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null

    private fun SemanticsNode.selected() = config.getOrNull(SemanticsProperties.Selected)

    /**
     * Matches a node's own text or the text of any descendant, so a clickable row also matches
     * when its label sits in a child node.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.hasText(text) }

    private fun click(node: SemanticsNode) {
        // The indexed config read throws when the node has no OnClick action; idling afterwards
        // runs the work the click posted.
        node.config[SemanticsActions.OnClick].action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
