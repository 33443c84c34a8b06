package epaper.pages

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.testing.WorkManagerTestInitHelper
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewArticleListDialogFragment
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import testsupport.awaitNode
import testsupport.epaperDatabaseWithIssue
import testsupport.openIssuePages

/**
 * J11: the pages screen's lambdas as the compiled-form screen hands them on. StateFactoryLambda 1
 * sent as the view model's effect opens the pages overview (EffectHandler); PagesOverviewDialogAction
 * 0 gives ArticleListViewModel the overview's edition, definition and date, and it lists the
 * issue's pages with their thumbnails; PagesOverviewDialogAction 1 closes the overview, and
 * PagesFragmentCallback moves the pager to a picked page. In the article list,
 * DialogFragmentAction 0 gives PagesOverviewViewModel the edition, which lists each page with its
 * articles, and DialogFragmentAction 1 closes the list.
 */
@RunWith(RobolectricTestRunner::class)
class PagesOverviewLambdasTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun overviewListsThePagesAndAPickMovesThePager() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = epaperDatabaseWithIssue(context)
        val sql = database.openHelper.writableDatabase
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (701, 7, 'A', 'A', 1, 1, 1, 'Titelseite', 2000.0, 3000.0)")
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (702, 7, 'A', 'A', 1, 1, 2, 'Lokales', 2000.0, 3000.0)")
        val (started, activity) = openIssuePages(context)
        services = started
        val navController = activity.getNavController()
        val view = activity.window.decorView
        awaitNode(view) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Titelseite" } == true }
        val pagesFragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesFragment>().single()
        val pagesViewModel = pagesFragment.viewModelLazy.value

        pagesViewModel.sendEffect(StateFactoryLambda(pagesViewModel, 1) as () -> Any?)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.epaperPagesOverviewDialogFragment, navController.currentDestination?.id)
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesOverviewDialogFragment>().single()
        val listViewModel by sheet.viewModel<ArticleListViewModel>(
            parameters = PagesOverviewDialogAction(sheet, 0) as () -> ParametersHolder,
        )
        var pages = emptyList<Page>()
        repeat(50) {
            if (pages.size < 2) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                pages = listViewModel.pages.value as List<Page>
            }
        }
        assertEquals(listOf("Titelseite", "Lokales"), pages.map { it.department })
        assertTrue(pages[1].image.endsWith("702_thumbnail"))

        PagesOverviewDialogAction(sheet, 1).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.epaperPagesFragment, navController.currentDestination?.id)
        PagesFragmentCallback(pagesFragment).invoke(702L)
        awaitNode(view) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Lokales" } == true }
        database.close()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun articleListViewModelListsThePagesArticles() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = epaperDatabaseWithIssue(context)
        val sql = database.openHelper.writableDatabase
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (702, 7, 'A', 'A', 1, 1, 2, 'Lokales', 2000.0, 3000.0)")
        sql.execSQL("INSERT INTO `EditionArticleEntity` VALUES (11, 'Lea Leser', '<p>Radweg</p>', 'Radweg', 'Neuer Radweg', 'Lokales', '', '')")
        sql.execSQL("INSERT INTO `EditionPageArticleCrossRef` VALUES (702, 11, 4, '2024-03-04')")
        val (started, activity) = openIssuePages(context)
        services = started
        val navController = activity.getNavController()

        navController.navigate(OpenArticleListAction(LocalDate.of(2024, 3, 4), 7L, true))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<EpaperPagesOverviewArticleListDialogFragment>().single()
        val listViewModel by sheet.viewModel<PagesOverviewViewModel>(
            parameters = DialogFragmentAction(sheet, 0) as () -> ParametersHolder,
        )
        var pages = emptyList<CollapsablePage>()
        repeat(50) {
            if (pages.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                pages = listViewModel.pages.value as List<CollapsablePage>
            }
        }
        assertEquals("Lokales", pages.single().department)
        assertEquals(listOf(PageArticle(11L, "Neuer Radweg", false)), pages.single().articles)

        DialogFragmentAction(sheet, 1).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.epaperPagesFragment, navController.currentDestination?.id)
        database.close()
    }
}
