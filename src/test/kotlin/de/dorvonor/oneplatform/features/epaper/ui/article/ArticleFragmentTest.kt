/*
 * Opens the article screen from two entry points and checks what it shows. openPagesOfTheIssue
 * seeds page 701, article 11, their cross reference and the article's box by raw SQL, then opens
 * the issue's pages through openIssuePages. The search test types into the search sheet's field
 * through Compose semantics and clicks the hit. The tap tests send a PageClickEvent to the pages
 * view model. Each test then finds ArticleFragment among the child fragments of the activity's
 * fragments.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModelProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.epaper.EpaperPagesArgs
import app.ui4.ArticlesViewModel
import app.ui4.OnLinkClick
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesSearchDialogFragment
import de.dorvonor.oneplatform.features.main.MainActivity
import epaper.pages.EpaperPagesViewModel
import epaper.pages.PageClickEvent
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
 * A hit of the e-paper search, or a tap on the article's box on its page, opens the article
 * screen (ArticleFragment), which shows the article's title and text as the edition's database
 * holds them.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleFragmentTest {
    private var services = emptyList<android.app.Service>()

    private lateinit var database: EpaperDatabase
    private lateinit var activity: MainActivity

    @After
    fun stopServices() {
        services.forEach { it.onDestroy() }
        database.close()
    }

    @Test
    fun searchHitOpensTheArticleText() {
        openPagesOfTheIssue()
        val navController = activity.getNavController()
        // The toolbar's search item opens the search sheet.
        shadowOf(activity).clickMenuItem(R.id.epaper_to_search_menu_item)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesSearchDialogFragment>().single()
        // The sheet's content lives in its dialog's window, not in the activity's, so the search
        // starts from the dialog's decor view.
        val sheetView = sheet.requireDialog().window!!.decorView
        // The only node offering SetText is taken to be the search field.
        val field = awaitNode(sheetView) { it.config.getOrNull(SemanticsActions.SetText) != null }
        // A lowercase fragment is expected to find the capitalised title.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("radw"))
        // Advances the main looper's clock by 400 ms, so that tasks posted with a delay up to that
        // time run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val hit = awaitNode(sheetView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }

        // The text node itself is not clickable; its parent holds the click action.
        hit.parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.articleFragment, navController.currentDestination?.id)
        val article = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleFragment>().single()
        awaitNode(article.requireView()) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }
        awaitNode(article.requireView()) {
            // Trimmed, so whitespace around the stored text as rendered does not break the match.
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.trim() == "Der Radweg am Hafen wird im Mai eröffnet." } == true
        }
    }

    @Test
    fun tapOnAnArticleBoxOpensTheArticle() {
        val article = tapTheArticleBox()
        assertEquals(R.id.articleFragment, activity.getNavController().currentDestination?.id)
        awaitNode(article.requireView()) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }
    }

    /** A link to another site that the reader taps in the article opens in a custom tab. */
    @Test
    fun outsideLinkOpensInACustomTab() {
        val article = tapTheArticleBox()
        awaitNode(article.requireView()) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }

        val link = Uri.parse("https://radverkehr.example.org/hafen")
        // ViewModelProvider on the fragment returns the instance kept in the fragment's store, so
        // the event reaches the screen's own view model.
        ViewModelProvider(article)[ArticlesViewModel::class.java].sendEvent(OnLinkClick(link))
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the started intent instead of launching anything; the screen stays
        // on the article.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.data)
        assertEquals(R.id.articleFragment, activity.getNavController().currentDestination?.id)
    }

    /** Stores an issue with one page and one article on it, and opens the issue's pages. */
    /** Opens the issue's pages and taps the page's article box; the article screen it opens. */
    private fun tapTheArticleBox(): ArticleFragment {
        openPagesOfTheIssue()
        val pages = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesFragment>().single()
        // A tap at (150, 200) of the page shown 1000 x 1500 px falls in the box (100, 150)-(300, 300).
        ViewModelProvider(pages)[EpaperPagesViewModel::class.java]
            .onEvent(PageClickEvent(0, 701L, IntSize(1000, 1500), ScaleFactor(1f, 1f), Offset(150f, 200f)))
        // The page is 2000 x 3000 and is shown 1000 x 1500, a factor of 0.5. The box at (200, 300)
        // of size 400 x 300 therefore covers (100, 150)-(300, 300) on screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleFragment>().single()
    }

    private fun openPagesOfTheIssue() {
        val context = RuntimeEnvironment.getApplication()
        // In place before the activity starts, so the app's WorkManager calls get the test
        // instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The rows below refer to edition 7 and go into the database this returns.
        database = epaperDatabaseWithIssue(context)
        val sql = database.openHelper.writableDatabase
        // Page 701 of edition 7; the last two values are its 2000 x 3000 size, which the box and
        // tap coordinates rely on.
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (701, 7, 'A', 'A', 1, 1, 1, 'Titelseite', 2000.0, 3000.0)")
        sql.execSQL("INSERT INTO `EditionPageDownloadTimestampEntity` VALUES (701, '2024-03-04T05:00', '2024-03-04T05:00')")
        // Article 11 with its HTML body, plain body and the title the tests look for.
        sql.execSQL("INSERT INTO `EditionArticleEntity` VALUES (11, 'Lea Leser', '<p>Der Radweg am Hafen wird im Mai eröffnet.</p>', 'Der Radweg am Hafen wird im Mai eröffnet.', 'Neuer Radweg', 'Lokales', '', '')")
        // Places article 11 on page 701.
        sql.execSQL("INSERT INTO `EditionPageArticleCrossRef` VALUES (701, 11, 4, '2024-03-04')")
        // The article's box on the page: 400 x 300 at (200, 300) of the 2000 x 3000 page.
        sql.execSQL("INSERT INTO `EditionPageBoxEntity` VALUES (1, 701, 11, NULL, 200.0, 300.0, 400.0, 300.0)")
        val (started, opened) = openIssuePages(context)
        services = started
        activity = opened
        // Waits until the first page's label is on screen, so the tests act only on loaded pages.
        awaitNode(activity.window.decorView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Titelseite" } == true }
    }
}
