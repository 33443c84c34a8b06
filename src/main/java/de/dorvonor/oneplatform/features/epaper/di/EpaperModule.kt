package de.dorvonor.oneplatform.features.epaper.di

import androidx.room.Room
import androidx.work.WorkManager
import api.client.ApiClient
import app.epaper.EpaperViewModel
import app.epaper.data.EditionFileStore
import app.epaper.data.EpaperPrefsStore
import app.epaper.data.EpaperRepository
import app.navigation.Navigator
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.worker.CleanupOldEditionsWorker
import de.dorvonor.oneplatform.features.epaper.worker.DeleteEditionWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionPeriodicWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionWorker
import device.services.ConnectivityFlowProvider
import epaper.download.AssetQueries
import epaper.download.BookmarkedArticleQuery
import epaper.download.EditionDownloader
import epaper.download.EditionInlaySync
import epaper.download.EditionPagesLoader
import epaper.download.PreferenceObserver
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The e-paper's storage and background work, as the e-paper branch of LambdaDispatcher (11)
 * declares them, for the classes of that branch that are in the build: the e-paper database, the
 * backend client, the stored settings, the repository with the issue list's pager and the
 * bookmarked articles, the downloaded files, the delete use case, the downloader, the four
 * workers (download on demand and nightly, delete, clean-up of old automatic downloads) and the
 * edition grid's view model. The rest of that branch (the other view models, use cases) gives way
 * to LambdaDispatcher once it is in the build.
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
    // takes the app's HTTP client and the client's own defaults.
    single { ApiClient(get()) }
    factory { EditionFileStore(androidContext()) }
    // One data store per file: a second EpaperPrefsStore would open the same file again.
    single { EpaperPrefsStore(androidContext()) }
    // As DefinitionProvider builds it, on the app-wide scope.
    single { ConnectivityFlowProvider(androidContext(), get(Qualifiers.appScope)) }
    // ModuleDefinitions (8): network and disk work on the IO dispatcher, work that outlives the
    // screens on the app-wide scope.
    single {
        EpaperRepository(
            get(named("IO_DISPATCHER")), get(Qualifiers.appScope), get(), get(), get(), get(), get(), get(),
        )
    }
    // DefinitionDispatcher (26, 25, else) and KoinFactoryDispatcher (0).
    factory { AssetQueries(get()) }
    factory { PreferenceObserver(get(), get()) }
    factory { EditionPagesLoader(get()) }
    factory { BookmarkedArticleQuery(get()) }
    // DefinitionDispatcher (24): the delete use case of the workers.
    factory { EditionInlaySync(get(), get()) }
    factory { EditionDownloader(get(), get(), get()) }
    factory { Navigator(WorkManager.getInstance(androidContext())) }
    // KoinFactoryDispatcher and ActionInvoker (21): the edition grid's view model.
    viewModel { EpaperViewModel(get(), get(), get()) }

    worker { DownloadEditionWorker(androidContext(), get(), get()) }
    worker { DownloadEditionPeriodicWorker(androidContext(), get(), WorkManager.getInstance(androidContext())) }
    worker { DeleteEditionWorker(androidContext(), get(), get(), get()) }
    worker { CleanupOldEditionsWorker(androidContext(), get(), get(), get()) }
}
