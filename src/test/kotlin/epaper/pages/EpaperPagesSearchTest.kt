package epaper.pages

import android.os.Looper
import androidx.room.Room
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The search of an edition as the app's Koin gives it (epaperReaderModule over the e-paper
 * repository, an in-memory e-paper database): a typed word finds the edition's article through the
 * full-text index, with its page, and an article of another edition is not listed.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperPagesSearchTest {

    @Test
    fun typedWordFindsTheEditionsArticle() {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EpaperDatabase::class.java).build()
        loadKoinModules(module { single<EpaperDatabase> { database } })
        val sql = database.openHelper.writableDatabase
        listOf(Triple(7L, 701L, 11L), Triple(8L, 801L, 12L)).forEach { (editionId, pageDocId, articleId) ->
            sql.execSQL(
                "INSERT INTO `EditionPageEntity` VALUES (?, ?, 'A', 'A', 1, 1, 1, 'Lokales', 2000.0, 3000.0)",
                arrayOf<Any?>(pageDocId, editionId),
            )
            sql.execSQL(
                "INSERT INTO `EditionArticleEntity` VALUES (?, 'Lea Leser', ?, ?, ?, 'Lokales', '', '')",
                arrayOf<Any?>(articleId, "<p>Der Radweg am Hafen</p>", "Der Radweg am Hafen", "Neuer Radweg"),
            )
            sql.execSQL(
                "INSERT INTO `EditionPageArticleCrossRef` VALUES (?, ?, 3, '2024-03-04')",
                arrayOf<Any?>(pageDocId, articleId),
            )
        }

        val viewModel = GlobalContext.get().get<EpaperPagesSearchViewModel> { parametersOf(7L) }
        viewModel.queryState.value = "radw"

        // The query waits out its 300 ms debounce on the main looper; the search runs on the IO
        // dispatcher.
        var tries = 0
        while (viewModel.results.value == null && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        val results = viewModel.results.value!!
        assertEquals(listOf(11L to 701L), results.map { it.articleId to it.pageId })
        assertEquals("Neuer Radweg", results.single().title)
        database.close()
    }
}
