/*
 * Opens the pages screen over a one-page issue under Robolectric, clicks the search menu item and
 * types a word into the search sheet through Compose semantics. It then checks that the article
 * title appears in the sheet. The data go straight into the e-paper database by raw SQL, and the
 * services started for the screen are destroyed after the test.
 */
package de.dorvonor.oneplatform.features.epaper.ui.pages

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.testing.WorkManagerTestInitHelper
import app.epaper.EpaperPagesArgs
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import java.time.Duration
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
 * The search menu item of the pages screen opens the search sheet of the issue
 * (EpaperPagesSearchDialogFragment); a typed word lists the issue's article that the e-paper
 * database's full-text index finds.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperPagesSearchDialogFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun searchSheetListsTheHitsOfATypedWord() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = epaperDatabaseWithIssue(context)
        val sql = database.openHelper.writableDatabase
        // Values are positional and follow each table's column order; the cross-reference row
        // below reuses 701 and 11 from the page and article rows.
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (701, 7, 'A', 'A', 1, 1, 1, 'Titelseite', 2000.0, 3000.0)")
        sql.execSQL("INSERT INTO `EditionPageDownloadTimestampEntity` VALUES (701, '2024-03-04T05:00', '2024-03-04T05:00')")
        sql.execSQL("INSERT INTO `EditionArticleEntity` VALUES (11, 'Lea Leser', '<p>Der Radweg am Hafen</p>', 'Der Radweg am Hafen', 'Neuer Radweg', 'Lokales', '', '')")
        sql.execSQL("INSERT INTO `EditionPageArticleCrossRef` VALUES (701, 11, 3, '2024-03-04')")
        val (started, activity) = openIssuePages(context)
        services = started
        val navController = activity.getNavController()
        // Waiting for the page's name means the pages screen has loaded its data before the menu
        // item is clicked.
        awaitNode(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Titelseite" } == true }

        shadowOf(activity).clickMenuItem(R.id.epaper_to_search_menu_item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.epaperPagesSearchDialogFragment, navController.currentDestination?.id)
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesSearchDialogFragment>().single()
        // The sheet's content lives in its dialog window, so the search starts from that window's
        // decor view.
        val sheetView = sheet.requireDialog().window!!.decorView
        // The text field is found as the node that offers a SetText action, not by its label.
        val field = awaitNode(sheetView) { it.config.getOrNull(SemanticsActions.SetText) != null }
        // The typed text is a lowercase start of the word Radweg in the article's title and text,
        // not a whole word of either.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("radw"))
        // The query is searched once it has stood for its 300 ms debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // By now the looper clock has moved 400 ms, 100 ms past the 300 ms debounce, so the listed
        // title can be awaited.
        awaitNode(sheetView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }
        database.close()
    }
}
