package de.dorvonor.oneplatform.features.epaper.ui.article

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.room.Room
import androidx.work.testing.WorkManagerTestInitHelper
import app.epaper.EpaperPagesArgs
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.main.MainActivity
import java.time.Duration
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode
import testsupport.bindOwnServices

/**
 * J12: a hit of the e-paper search opens the article screen (ArticleFragment), which shows the
 * article's title and text as the edition's database holds them.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun searchHitOpensTheArticleText() {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = Room.inMemoryDatabaseBuilder(context, EpaperDatabase::class.java).build()
        loadKoinModules(module { single<EpaperDatabase> { database } })
        val sql = database.openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO `EditionEntity` (`editionId`, `editionDefId`, `visible`, `publicationDate`, `validFrom`, `validTo`, `updatedAt`, `type`) " +
                "VALUES (7, 4, 1, '2024-03-04', '2024-03-04T00:00', '2024-03-05T00:00', '2024-03-04T00:00', 'EDITION')",
        )
        sql.execSQL("INSERT INTO `EditionPageEntity` VALUES (701, 7, 'A', 'A', 1, 1, 1, 'Titelseite', 2000.0, 3000.0)")
        sql.execSQL("INSERT INTO `EditionPageDownloadTimestampEntity` VALUES (701, '2024-03-04T05:00', '2024-03-04T05:00')")
        sql.execSQL("INSERT INTO `EditionArticleEntity` VALUES (11, 'Lea Leser', '<p>Der Radweg am Hafen wird im Mai eröffnet.</p>', 'Der Radweg am Hafen wird im Mai eröffnet.', 'Neuer Radweg', 'Lokales', '', '')")
        sql.execSQL("INSERT INTO `EditionPageArticleCrossRef` VALUES (701, 11, 4, '2024-03-04')")
        services = bindOwnServices(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.getBinding().bottomNavigation.selectedItemId = R.id.epaper_switch_fragment
        shadowOf(Looper.getMainLooper()).idle()
        val navController = activity.getNavController()
        navController.navigate(EpaperPagesArgs(7L, 4, LocalDate.of(2024, 3, 4), 0))
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).clickMenuItem(R.id.epaper_to_search_menu_item)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesSearchDialogFragment>().single()
        val sheetView = sheet.requireDialog().window!!.decorView
        val field = awaitNode(sheetView) { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("radw"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val hit = awaitNode(sheetView) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }

        hit.parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.articleFragment, navController.currentDestination?.id)
        val article = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ArticleFragment>().single()
        awaitNode(article.requireView()) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Neuer Radweg" } == true }
        awaitNode(article.requireView()) {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.trim() == "Der Radweg am Hafen wird im Mai eröffnet." } == true
        }
        database.close()
    }
}
