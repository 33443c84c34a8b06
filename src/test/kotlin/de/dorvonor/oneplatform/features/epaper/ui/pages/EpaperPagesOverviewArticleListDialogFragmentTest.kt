/*
 * Drives the pages screen of a prepared issue under Robolectric. Two page rows, one article and a
 * link row are written straight into the e-paper database. The article-list sheet is then opened
 * through the navigation controller, and its Compose semantics tree is searched for both page
 * names and the article title. Finally the title's click action is run. The services that
 * openIssuePages starts are kept in a field so that the @After method can destroy them even when
 * an assertion fails.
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
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleFragment
import de.dorvonor.oneplatform.features.main.MainActivity
import epaper.pages.OpenArticleListAction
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
 * The article list of an issue (OpenArticleListAction from the pages screen) lists each page
 * of the edition's database with the articles on it; a tap on an article's title opens it in the
 * article screen.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperPagesOverviewArticleListDialogFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun listsThePagesArticlesAndOpensOne() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = epaperDatabaseWithIssue(context)
        val sql = database.openHelper.writableDatabase
        // Rows go in by position, so each VALUES list must follow the column order of its table;
        // the 7 here is the same value as the 7L passed to OpenArticleListAction below.
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (701, 7, 'A', 'A', 1, 1, 1, 'Titelseite', 2000.0, 3000.0)")
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (702, 7, 'A', 'A', 1, 1, 2, 'Lokales', 2000.0, 3000.0)")
        sql.execSQL("INSERT INTO `EditionPageDownloadTimestampEntity` VALUES (701, '2024-03-04T05:00', '2024-03-04T05:00')")
        sql.execSQL("INSERT INTO `EditionArticleEntity` VALUES (11, 'Lea Leser', '<p>Der Radweg am Hafen wird im Mai eröffnet.</p>', 'Der Radweg am Hafen wird im Mai eröffnet.', 'Neuer Radweg', 'Lokales', '', '')")
        // Pairs 702 and 11, the first values of the second page row and of the article row above.
        sql.execSQL("INSERT INTO `EditionPageArticleCrossRef` VALUES (702, 11, 4, '2024-03-04')")
        val (started, activity) = openIssuePages(context)
        services = started
        val navController = activity.getNavController()

        // Navigation is posted to the main looper, so the looper is idled before the current
        // destination is read.
        navController.navigate(OpenArticleListAction(LocalDate.of(2024, 3, 4), 7L, true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_article_list, navController.currentDestination?.id)
        // The sheet sits in the child fragment manager of a top-level fragment; single() fails if
        // there is none or more than one.
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesOverviewArticleListDialogFragment>().single()
        // The sheet draws in its dialog's own window, so the search for text nodes starts from
        // that window's decor view, not the activity's.
        val sheetView = sheet.requireDialog().window!!.decorView
        awaitNode(sheetView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Titelseite" } == true }
        awaitNode(sheetView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Lokales" } == true }
        val title = awaitNode(sheetView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }

        // Runs the title node's click action directly, as a tap would.
        title.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.articleFragment, navController.currentDestination?.id)
        val article = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleFragment>().single()
        // trim() lets the body text match even with whitespace around it.
        awaitNode(article.requireView()) {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.trim() == "Der Radweg am Hafen wird im Mai eröffnet." } == true
        }
        database.close()
    }
}
