/*
 * Opens the article screens from two entry points. The first test starts MainActivity with the
 * app's services bound, navigates with an ArticleWebViewAction and reads the Compose texts of the
 * window. The second puts an in-memory database into Koin and seeds one article and two assets by
 * positional SQL. It then starts ArticleAssetActivity with the article's id and polls the window's
 * texts until the picture caption appears.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import android.content.Intent
import android.os.Looper
import androidx.room.Room
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.main.MainActivity
import epaper.pages.ArticleWebViewAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices
import testsupport.composeTexts

/**
 * An article's pictures as ArticleAssetActivity shows them, started as the manifest declares
 * it with the article's id (epaperReaderModule on the app's Koin, an in-memory e-paper database):
 * the caption and author of the article's picture are shown, a text box of it is not. The web
 * version of an article opens in the main screen from its navigation action.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleAssetActivityTest {
    /**
     * Filled by bindOwnServices; each is destroyed after the test.
     */
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun webArticleOpensFromItsAction() {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navController = activity.getNavController()
        // The title given here is the text the web view screen is expected to show.
        navController.navigate(ArticleWebViewAction("Neuer Radweg", "https://epaper.example/radweg"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.articleWebViewFragment, navController.currentDestination?.id)
        val texts = composeTexts(activity.window.decorView)
        assertTrue("shown: $texts", "Neuer Radweg" in texts)
    }

    @Test
    fun articlePictureIsShownWithItsCaption() {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EpaperDatabase::class.java).build()
        // The single replaces the app's definition, so any EpaperDatabase resolved from Koin
        // afterwards is this in-memory one.
        loadKoinModules(module { single<EpaperDatabase> { database } })
        val sql = database.openHelper.writableDatabase
        sql.execSQL(
            "INSERT INTO `EditionArticleEntity` VALUES (11, 'Lea Leser', '', '', 'Neuer Radweg', 'Lokales', '', '')",
        )
        // Asset 1 is a picture and asset 2 a text box. Each one's shown text is its type plus " am
        // Hafen", and the picture's text is joined to its credit by a dash.
        listOf(1L to "PIC", 2L to "TXT").forEach { (assetId, type) ->
            sql.execSQL(
                "INSERT INTO `EditionArticleAssetEntity` VALUES (?, 11, '', 'Foto: Ida Bild', '', '', ?, ?, '/dev/null', '', 0)",
                arrayOf<Any?>(assetId, "$type am Hafen", type),
            )
        }

        // 11 matches the article row inserted above.
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleAssetActivity::class.java).putExtra("articleId", 11L)
        val activity = Robolectric.buildActivity(ArticleAssetActivity::class.java, intent).setup().get()

        var texts = emptyList<String>()
        var tries = 0
        // The texts appear only after loading has finished. Each round runs the pending
        // main-looper tasks, waits 25 ms and rereads the texts; there are at most 200 rounds,
        // about 5 s.
        while ("PIC am Hafen – Foto: Ida Bild" !in texts && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
            texts = composeTexts(activity.window.decorView)
        }
        assertTrue("shown: $texts", "PIC am Hafen – Foto: Ida Bild" in texts)
        // Only the picture asset is shown; the TXT asset must produce no text at all.
        assertTrue("shown: $texts", texts.none { it.startsWith("TXT") })
        database.close()
    }
}
