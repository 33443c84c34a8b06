/*
 * Drives the edition picker through the real app. Two edition definitions are saved through the
 * settings store of Koin's EpaperRepository before MainActivity starts. The tab is then reached by
 * deep link, and Compose nodes are clicked by their text. Afterwards the test reads the selected
 * edition from the store. It also reads the nightly work's input straight from WorkManagerImpl's
 * work database, polling until the reschedule lands.
 */
package de.dorvonor.oneplatform.features.epaper.ui.bottomsheet

import android.net.Uri
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import app.epaper.data.EpaperRepository
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import de.dorvonor.oneplatform.features.epaper.ui.EpaperFragment
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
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
import java.time.Duration
import testsupport.awaitLaidOutNode
import testsupport.bindOwnServices

/**
 * On the E-Paper tab the picked edition opens the edition picker, which lists the stored
 * edition definitions; picking another one makes it the edition the tab shows and the one
 * downloaded every night.
 */
@RunWith(RobolectricTestRunner::class)
class SelectEpaperCurrentEditionDefBottomSheetTest {
    private var services = emptyList<android.app.Service>()
    private var screen: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** The activity goes too, so that nothing of it waits for frames in the tests after this one. */
    @After
    fun stopServices() {
        services.forEach { it.onDestroy() }
        // Pause, stop and destroy follow lifecycle order; each step returns the controller for the
        // next.
        screen?.pause()?.stop()?.destroy()
        // Runs the tasks the teardown posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun pickerListsTheEditionsAndAPickSwitchesTheShownEdition() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        services = bindOwnServices(context)
        val city = EditionDef(1, "Stadt", "Gazette", "Stadtausgabe", true)
        val county = EditionDef(2, "Land", "Gazette", "Landausgabe", false)
        val settings = GlobalContext.get().get<EpaperRepository>().epaperSettingsStore
        // Saved before the activity starts, so the tab's first load finds both definitions.
        runBlocking { settings.saveEditionDefs(listOf(city, county)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().also { screen = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The E-Paper tab, by the link of the toolbar's e-paper switch.
        activity.getNavController().navigate(Uri.parse("app://epaper"))
        shadowOf(Looper.getMainLooper()).idle()
        // This local shadows the controller field; from here on, screen means the EpaperFragment.
        val screen = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperFragment>().single()

        // The picked edition shows the definition's fourth field, Stadtausgabe for id 1, while the
        // picker lists the second field, Stadt or Land.
        click(awaitLaidOutNode(screen.requireView()) { it.clickable() && it.hasText("Stadtausgabe") })

        assertEquals(R.id.nav_select_edition, activity.getNavController().currentDestination?.id)
        // The sheet shares the EpaperFragment's fragment manager, not the activity's.
        val sheet = screen.parentFragmentManager.fragments.filterIsInstance<SelectEpaperCurrentEditionDefBottomSheet>().single()
        awaitLaidOutNode(sheet.requireView()) { it.clickable() && it.hasText("Stadt") }
        click(awaitLaidOutNode(sheet.requireView()) { it.clickable() && it.hasText("Land") })

        awaitLaidOutNode(screen.requireView()) { it.clickable() && it.hasText("Landausgabe") }
        // The store keeps the picked definition's id as the string "2".
        assertEquals("2", runBlocking { settings.selectedEdition.first() })

        // The picked edition is the one downloaded every night, and old downloads are cleaned up daily.
        val workManager = WorkManagerImpl.getInstance(context)
        // Reads the "EPAPER_DEF_ID" input of the single periodic work, with 0 when the key is
        // missing. The result is null when no such work exists or there is more than one.
        fun nightlyDefId() = workManager.getWorkInfosForUniqueWork("DownloadEditionWorkerPeriodic").get().singleOrNull()
            ?.let { workManager.workDatabase.workSpecDao().getWorkSpec(it.id.toString())?.input?.getInt("EPAPER_DEF_ID", 0) }
        // The periodic work can be replaced after the click's idle has returned. The test
        // therefore waits up to 50 rounds of 100 ms for the definition id to become 2.
        for (i in 1..50) {
            if (nightlyDefId() == 2) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(2, nightlyDefId())
        // Exactly one cleanup work exists; picking again does not add a second.
        assertEquals(1, workManager.getWorkInfosForUniqueWork("CleanupOldEditionsWorker").get().size)
    }

    private fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null

    /**
     * Searches the whole subtree, so a clickable row matches by the text of any descendant.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.hasText(text) }

    private fun click(node: SemanticsNode) {
        // A node without an action lambda is clicked as a no-op; the idle then runs what the click
        // posted.
        node.config[SemanticsActions.OnClick].action?.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
