/*
 * The test builds EpaperViewModel from the app's Koin graph, over a test WorkManager and an
 * in-memory EpaperDatabase. It stores two edition definitions and selects the second. It waits
 * until the view model's state carries that definition. It then sends two download events and
 * checks that only the issue not yet downloaded has unique work enqueued.
 */
package app.epaper

import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.content.EPaperEdition
import app.epaper.data.EpaperRepository
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.idleUntil

/**
 * The e-paper edition screen's view model as the app's Koin builds it (an in-memory e-paper
 * database): it shows the edition definition the reader picked, and a tap on the download of an
 * issue queues that issue's download unless it is already downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperViewModelTest {

    /**
     * Every issue passes 4 as its second argument and has a date in March 2024. The unique work
     * names checked below use that 4 and the date.
     */
    private fun edition(day: Int, downloaded: Boolean) =
        EPaperEdition(day.toLong(), 4, LocalDate(2024, 3, day), null, null, null, null, downloaded, 0)

    @Test
    fun showsThePickedDefinitionAndQueuesTheDownloadOfAnIssue() {
        val context = RuntimeEnvironment.getApplication()
        // The test WorkManager must be initialized before the view model enqueues work, and
        // WorkManager.getInstance returns it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The in-memory database replaces the app's EpaperDatabase. It is closed at the end of the
        // test.
        val database = Room.inMemoryDatabaseBuilder(context, EpaperDatabase::class.java).build()
        loadKoinModules(module { single<EpaperDatabase> { database } })
        val koin = GlobalContext.get()
        val north = EditionDef(3, "Nord", "Zeitung", "Nordausgabe", true)
        val south = EditionDef(4, "Süd", "Zeitung", "Südausgabe", false)
        runBlocking {
            val settings = koin.get<EpaperRepository>().epaperSettingsStore
            settings.saveEditionDefs(listOf(north, south))
            // Definition 4 is south, so south is the definition the state has to show.
            settings.selectEditionDef(4)
        }

        val viewModel = koin.get<EpaperViewModel>()
        // The selection is loaded asynchronously, so this waits until the state holds a
        // definition.
        idleUntil { viewModel.uiState.value.selectedEpaperEditionDef != null }
        // The whole state is compared, so every other field must equal EpaperUiState's defaults.
        assertEquals(EpaperUiState(south), viewModel.uiState.value)

        viewModel.onEvent(DownloadEditionEvent(edition(4, downloaded = false)))
        // This issue is already downloaded, so it should queue nothing.
        viewModel.onEvent(DownloadEditionEvent(edition(5, downloaded = true)))
        val work = WorkManager.getInstance(context)
        val queued = work.getWorkInfosForUniqueWork("DownloadEditionWorker_4_2024-03-04").get()
        // Exactly one work info is ENQUEUED under the name for the issue of 2024-03-04.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), queued.map { it.state })
        assertTrue(work.getWorkInfosForUniqueWork("DownloadEditionWorker_4_2024-03-05").get().isEmpty())
        database.close()
    }
}
