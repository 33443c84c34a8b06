/*
 * Checks page navigation and the stored last page. Two pages, 701 and 702, are inserted for
 * edition 7, with department labels that the pager shows as text. openIssuePages opens the issue,
 * and navigating with EpaperPagesOverviewAction opens the overview sheet. The test clicks the
 * sheet row holding "Lokales", waits for that label in the pager and then polls
 * EditionLastVisitedPageEntity.
 */
package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.testing.WorkManagerTestInitHelper
import app.epaper.EpaperPagesArgs
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import epaper.pages.EpaperPagesOverviewAction
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode
import testsupport.bindOwnServices
import testsupport.epaperDatabaseWithIssue
import testsupport.openIssuePages

/**
 * An issue of the E-Paper tab opens its pages (EpaperPagesArgs, as the edition grid hands
 * them on) in EpaperPagesFragment over the app's e-paper database (in memory here): the first page
 * is shown, and a page picked in the pages overview sheet moves the pager on and is stored as the
 * issue's last opened page.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperPagesFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun opensTheFirstPageAndStoresThePageMovedTo() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = epaperDatabaseWithIssue(context)
        val sql = database.openHelper.writableDatabase
        // Each triple is a page id, page number and department. The values are bound into the
        // positional VALUES by order.
        listOf(Triple(701L, 1, "Titelseite"), Triple(702L, 2, "Lokales")).forEach { (pageDocId, number, department) ->
            sql.execSQL(
                "INSERT INTO `EditionPageEntity` VALUES (?, 7, 'A', 'A', 1, 1, ?, ?, 2000.0, 3000.0)",
                arrayOf<Any?>(pageDocId, number, department),
            )
            // Each page also gets a download timestamp row.
            sql.execSQL(
                "INSERT INTO `EditionPageDownloadTimestampEntity` VALUES (?, '2024-03-04T05:00', '2024-03-04T05:00')",
                arrayOf<Any?>(pageDocId),
            )
        }
        // Returns the bound services and the activity already on the pages screen.
        val (started, activity) = openIssuePages(context)
        services = started
        val navController = activity.getNavController()
        assertEquals(R.id.epaperPagesFragment, navController.currentDestination?.id)
        val view = activity.window.decorView
        awaitNode(view) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Titelseite" } == true }

        navController.navigate(EpaperPagesOverviewAction(LocalDate.of(2024, 3, 4), 7L, 4))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesOverviewDialogFragment>().single()
        // The clickable row is the node whose direct child carries the label, not the text node
        // itself.
        val pageTwo = awaitNode(sheet.requireDialog().window!!.decorView) { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Lokales" } == true }
        }
        pageTwo.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.epaperPagesFragment, navController.currentDestination?.id)
        awaitNode(view) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Lokales" } == true }
        // repeat always runs 50 rounds but stops querying once the value is 1. Each round idles,
        // sleeps 50 ms and rereads, so the wait is about 2.5 s at most.
        var stored: Long? = null
        repeat(50) {
            if (stored != 1L) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                stored = sql.query("SELECT `lastVisitedPage` FROM `EditionLastVisitedPageEntity` WHERE `editionId` = 7")
                    .use { if (it.moveToFirst()) it.getLong(0) else null }
            }
        }
        // The second page has page number 2 but is stored as 1, so the column counts pages from 0.
        assertEquals(1L, stored)
        database.close()
    }
}
