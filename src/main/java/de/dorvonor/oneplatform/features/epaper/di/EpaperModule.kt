package de.dorvonor.oneplatform.features.epaper.di

import androidx.room.Room
import androidx.work.WorkManager
import api.client.ApiClient
import app.epaper.data.EditionFileStore
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.worker.CleanupOldEditionsWorker
import de.dorvonor.oneplatform.features.epaper.worker.DeleteEditionWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionPeriodicWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionWorker
import epaper.download.EditionDownloader
import epaper.download.EditionInlaySync
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module

/**
 * The e-paper's storage and background work, as the e-paper branch of LambdaDispatcher (11)
 * declares them, for the classes of that branch that are in the build: the e-paper database, the
 * downloaded files, the delete use case, the downloader and the four workers (download on demand
 * and nightly, delete, clean-up of old automatic downloads). The rest of that branch (view models,
 * use cases, settings) gives way to LambdaDispatcher once it is in the build.
 */
val epaperModule = module {
    // As ModuleDefinitions (15): a schema change wipes the e-paper tables instead of throwing.
    single<EpaperDatabase> {
        Room.databaseBuilder(androidContext(), EpaperDatabase::class.java, "epaperDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
    // The e-paper backend. ModuleDefinitions (7) builds it from ApiConfig, the dispatcher, the
    // device record SternwaldAuth and the clock, which are not in the build yet; until then it
    // takes the client's own defaults.
    single { ApiClient() }
    factory { EditionFileStore(androidContext()) }
    // DefinitionDispatcher (24): the delete use case of the workers.
    factory { EditionInlaySync(get(), get()) }
    factory { EditionDownloader(get(), get(), get()) }

    worker { DownloadEditionWorker(androidContext(), get(), get()) }
    worker { DownloadEditionPeriodicWorker(androidContext(), get(), WorkManager.getInstance(androidContext())) }
    worker { DeleteEditionWorker(androidContext(), get(), get(), get()) }
    worker { CleanupOldEditionsWorker(androidContext(), get(), get(), get()) }
}
