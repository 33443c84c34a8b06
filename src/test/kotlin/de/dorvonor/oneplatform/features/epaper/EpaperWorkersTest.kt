/*
 * Runs the worker, paging source and scheduler against real collaborators rather than mocks. The
 * delete test builds DeleteEditionWorker by hand over an in-memory Room database. It seeds rows
 * through DAO helpers and raw SQL, then checks the rows and files left after doWork. The paging
 * test calls load on the DAO's PagingSource with Refresh, Append and Prepend parameters. The Koin
 * test resolves the worker through KoinWorkerFactory. The schedule test installs a test
 * WorkManager, emits edition definitions through EventHandler and reads the unique works' states
 * by name.
 */
package de.dorvonor.oneplatform.features.epaper

import android.content.Context
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.handlers.EventHandler
import app.navigation.Navigator
import androidx.work.workDataOf
import app.edition.entity.EditionDownloadTimestampEntity
import app.edition.entity.EditionEntity
import app.epaper.data.EditionFileStore
import app.epaper.data.getAll
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.data.remote.models.InlayEditionDef
import de.dorvonor.oneplatform.features.epaper.di.epaperModule
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import de.dorvonor.oneplatform.features.epaper.worker.DeleteEditionWorker
import epaper.download.EditionInlaySync
import epaper.download.EditionPagesLoader
import epaper.download.insertDownloadTimestamp
import epaper.download.insertInlayEditions
import epaper.download.insertPages
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Over the e-paper Room database: the issue list's paging source and deleting a downloaded
 * e-paper as WorkManager runs it; the nightly download's schedule.
 */
@RunWith(RobolectricTestRunner::class)
class EpaperWorkersTest {
    /**
     * The Robolectric application; its filesDir is where the delete test puts the downloaded
     * issue's files.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test starts with its own empty database,
     * closed again in close().
     */
    private val database = Room.inMemoryDatabaseBuilder(context, EpaperDatabase::class.java).build()

    @After
    fun close() = database.close()

    /**
     * The factory ignores the requested class name and always returns a DeleteEditionWorker wired
     * to this test's database. The worker therefore sees the rows the test inserted; the id goes
     * in under the "EDITION_ID" input key.
     */
    private fun worker(editionId: Long) = TestListenableWorkerBuilder<DeleteEditionWorker>(context)
        .setInputData(workDataOf("EDITION_ID" to editionId))
        .setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                DeleteEditionWorker(appContext, workerParameters, database, EditionInlaySync(EditionFileStore(appContext), database))
        })
        .build()

    @Test
    fun deleteEditionWorkerRemovesTheDownloadAndKeepsTheIssue() = runBlocking {
        val time = LocalDateTime(2024, 3, 4, 5, 0)
        // Edition 7 of definition 3; its date and the 3 form the directory epaper/2024-03-04/3
        // that the test expects the worker to remove.
        val edition = EditionEntity(7L, 3, true, LocalDate(2024, 3, 4), time, time, time, "EPAPER", null, null, null, null)
        database.issueDao().insertPages(listOf(edition))
        // The last argument is the flag read back as isAutomaticDownload, here a manual download.
        database.issueDao().insertDownloadTimestamp(EditionDownloadTimestampEntity(7L, time, false))
        // Its inlay edition goes with it, and the inlay's pages too.
        val inlay = EditionEntity(8L, 5, true, LocalDate(2024, 3, 4), time, time, time, "INLAY", null, null, null, null)
        // Links inlay edition 8 to edition 7, so that deleting 7 must also reach 8.
        database.issueDao().insertInlayEditions(listOf(inlay), InlayEditionDef(5, 8L, LocalDate(2024, 3, 4)), 7L)
        // Positional VALUES must follow the table's column order; page 81 belongs to inlay edition
        // 8.
        database.openHelper.writableDatabase.execSQL("INSERT INTO EditionPageEntity VALUES (81, 8, 'A', '1', 1, 1, 1, 'Beilage', 100.0, 140.0)")
        val dir = File(context.filesDir, "epaper/2024-03-04/3").apply { mkdirs() }
        File(dir, "1.pdf").writeText("page")
        // Precondition: the timestamp exists, so its absence afterwards is the worker's doing.
        assertNotNull(database.issueDao().findEdition(7L)!!.downloadTimestamp)

        assertEquals(ListenableWorker.Result.success(), worker(7L).doWork())
        assertFalse(dir.exists())
        val kept = database.issueDao().findEdition(7L)
        // The issue row comes back unchanged, so the issue stays listed and only its download
        // state is cleared.
        assertEquals(edition, kept!!.edition)
        assertNull(kept.downloadTimestamp)
        assertNull(database.issueDao().findEdition(8L))
        // Room offers no DAO query for these pages here, so the count comes straight from SQL.
        database.openHelper.readableDatabase.query("SELECT * FROM EditionPageEntity WHERE editionId = 8")
            .use { assertEquals(0, it.count) }

        // No edition 99 exists, so the worker fails instead of succeeding with nothing to delete.
        assertEquals(ListenableWorker.Result.failure(), worker(99L).doWork())
    }

    @Test
    fun editionListPagesTheIssuesOfOneDefinitionNewestFirst() = runBlocking {
        val time = LocalDateTime(2024, 3, 1, 5, 0)
        fun edition(id: Long, defId: Int, day: Int) =
            EditionEntity(id, defId, true, LocalDate(2024, 3, day), time, time, time, "EPAPER", null, null, null, null)
        // Definition 4's issue on day 3 must not appear in definition 3's list.
        database.issueDao().insertPages(listOf(edition(1L, 3, 1), edition(2L, 3, 2), edition(3L, 3, 3), edition(4L, 4, 3)))
        database.issueDao().insertDownloadTimestamp(EditionDownloadTimestampEntity(2L, time, true))
        // Definition 3, issues dated from March 1 to March 4.
        val source = database.issueDao().getAll(3, LocalDate(2024, 3, 1), LocalDate(2024, 3, 4))

        // The keys behave as offsets into the newest-first list. Offset 0 with size 2 gives ids 3
        // and 2, and nextKey 2 points past them.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(3L, 2L), first.data.map { it.edition.editionId })
        // Edition 3 has no timestamp row, so the joined field is null.
        assertNull(first.data[0].downloadTimestamp)
        assertEquals(true, first.data[1].downloadTimestamp!!.isAutomaticDownload)
        assertEquals(2, first.nextKey)
        // Offset 2 holds only id 1; with nothing beyond it, nextKey is null.
        val second = source.load(PagingSource.LoadParams.Append(2, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(1L), second.data.map { it.edition.editionId })
        assertNull(second.nextKey)
        // Opened at the second issue, the page before it holds the newest issue only.
        val middle = source.load(PagingSource.LoadParams.Refresh(1, 2, false)) as PagingSource.LoadResult.Page
        // The Prepend from middle's prevKey finds only one issue before offset 1, so it returns
        // fewer than the requested 2.
        val before = source.load(PagingSource.LoadParams.Prepend(middle.prevKey!!, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(3L), before.data.map { it.edition.editionId })
    }

    @Test
    fun epaperModuleBuildsTheDeleteWorkerAndTheIssueListLoader() = runBlocking {
        // Unloaded in finally so the module does not stay loaded for later tests, even when an
        // assertion fails.
        loadKoinModules(epaperModule)
        try {
            val worker = TestListenableWorkerBuilder<DeleteEditionWorker>(context)
                .setInputData(workDataOf("EDITION_ID" to 99L))
                .setWorkerFactory(KoinWorkerFactory())
                .build()
            assertTrue(worker is DeleteEditionWorker)
            // Failure for the missing id 99 shows the Koin-built worker got its dependencies and
            // reached the database.
            assertEquals(ListenableWorker.Result.failure(), worker.doWork())
            assertNotNull(GlobalContext.get().get<EditionPagesLoader>())
        } finally {
            unloadKoinModules(epaperModule)
        }
    }

    /** A picked edition is downloaded today and at the next 06:00 or 22:00 Berlin time; with none picked, the nightly works stop. */
    @Test
    fun nightlyDownloadFollowsThePickedEdition() = runBlocking {
        // Must precede WorkManager.getInstance so that the instance is the synchronous test one,
        // which builds workers through Koin.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build())
        val workManager = WorkManager.getInstance(context)
        val handler = EventHandler(2, Navigator(workManager))
        // Null when no work has the name, and also when several do.
        fun state(name: String) = workManager.getWorkInfosForUniqueWork(name).get().singleOrNull()?.state

        handler.emit(EditionDef(3, "Stadt", "Gazette", "Stadtausgabe", true))
        // The one-off work's unique name ends in the definition id and today's Berlin date.
        val today = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
        assertEquals(WorkInfo.State.ENQUEUED, state("DownloadEditionWorker_3_$today"))
        assertEquals(WorkInfo.State.ENQUEUED, state("DownloadEditionWorkerPeriodic"))
        // Its next run is at 06:00 or 22:00 Berlin time.
        val next = workManager.getWorkInfosForUniqueWork("DownloadEditionWorkerPeriodic").get().single().nextScheduleTimeMillis
        // Converts the next scheduled run from epoch millis to Berlin wall-clock time.
        val slot = Instant.fromEpochMilliseconds(next).toLocalDateTime(TimeZone.of("Europe/Berlin")).time
        assertTrue("next run at $slot", slot == LocalTime(6, 0) || slot == LocalTime(22, 0))
        // Any state passes; the test only needs the cleanup work to exist.
        assertNotNull(state("CleanupOldEditionsWorker"))

        // Null stands for no picked edition.
        handler.emit(null)
        assertEquals(WorkInfo.State.CANCELLED, state("DownloadEditionWorkerPeriodic"))
        assertEquals(WorkInfo.State.CANCELLED, state("CleanupOldEditionsWorker"))
        // The download already asked for stays.
        assertEquals(WorkInfo.State.ENQUEUED, state("DownloadEditionWorker_3_$today"))
    }
}
