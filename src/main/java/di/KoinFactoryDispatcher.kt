/*
 * Holds the bodies of Koin definitions: each instance carries one index, and invoking it with a
 * scope builds the object chosen by that index, resolving every constructor argument from the
 * scope by type. The types built include epaper queries and downloads, view models, WorkManager
 * workers, billing, ticker, bookmark and notes types. The parameters holder is never read, so each
 * dependency must already be resolvable in the scope, or Koin's get throws when the definition
 * runs.
 */
package di

import account.PurchaseRepository
import account.WebSessionManager
import app.coroutine3.Analytics
import android.content.Context
import androidx.work.WorkerParameters
import api.client.ApiClient
import assets.AssetViewModel
import billing2.BillingViewModel
import app.bookmark.BookmarkSyncer
import bookmarks.BookmarkProvider
import app.coroutine3.ProviderHolder
import app.bookmark2.BookmarkViewModel
import cards.CardsRepository
import config.AccountConfig
import app.data.repository.AppConfig
import app.data.repository.CookieSync
import device.services.ConnectivityFlowProvider
import de.dorvonor.oneplatform.data.core.worker.AcknowledgePurchaseWorker
import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.worker.CleanupOldEditionsWorker
import de.dorvonor.oneplatform.features.epaper.worker.DeleteEditionWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionPeriodicWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionWorker
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import epaper.download.AssetQueries
import epaper.download.BookmarkQueries
import epaper.download.BookmarkedArticleQuery
import epaper.download.EditionDownloader
import epaper.download.EditionInlaySync
import epaper.download.EditionPagesLoader
import epaper.download.EditionQueries
import download.EditionsLoader
import epaper.download.PageQueries
import epaper.download.PreferenceObserver
import app.epaper.data.EditionFileStore
import app.epaper.data.EpaperPrefsStore
import app.epaper.data.EpaperRepository
import app.config2.ConfigHolder
import app.analytics2.AuthStore
import notes.NoteEditorViewModel
import notes.NoteListViewModel
import notes.NoteViewModel
import notes.PreferencesDataSource
import org.koin.core.parameter.ParametersHolder
import app.billing2.BillingController
import app.epaper.EditionViewModel
import reader.EpaperViewModel
import app.epaper.EpaperViewModel2
import app.epaper.HomeViewModel
import app.coroutine2.HomeRegionRepository
import org.koin.core.scope.Scope
import epaper.SectionViewModel
import session.SessionRepository
import settings.SettingsStore
import ticker.TickerRepository
import app.dispatch3.TickerSource
import app.dispatch3.TickerSyncer
import widget.WidgetDataSource

/**
 * Dependency definition bodies, selected by [index].
 */
class KoinFactoryDispatcher(val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Mapping is positional: an instance must be built with the index of the type it is registered
     * for. Any value outside 0..28, including negatives, falls to the else branch and yields a
     * PreferencesDataSource.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? = when (index) {
        // Indices 0 to 3 each wrap an EpaperRepository in a different query object, and each call
        // resolves the repository again, so whether they share one instance depends on how it is
        // registered.
        0 -> scope.get<EpaperRepository>().let { BookmarkedArticleQuery(it) }
        1 -> scope.get<EpaperRepository>().let { BookmarkQueries(it) }
        2 -> scope.get<EpaperRepository>().let { EditionQueries(it) }
        3 -> scope.get<EpaperRepository>().let { PageQueries(it) }
        // These are the same three inputs that index 12 relies on indirectly when it resolves an
        // EditionDownloader for DownloadEditionWorker.
        4 -> EditionDownloader(
                database = scope.get<EpaperDatabase>(),
                fileStore = scope.get<EditionFileStore>(),
                apiClient = scope.get<ApiClient>()
            )
        5 -> scope.get<EpaperRepository>().let { EditionsLoader(it) }
        6 -> scope.get<Context>().let { EpaperPrefsStore(it) }
        // The argument named epaperPrefsStore receives the SettingsStore from the scope, not the
        // EpaperPrefsStore that index 6 builds.
        7 -> scope.get<EditionPagesLoader>().let { p -> EpaperViewModel2(
                editionPagesLoader = p,
                epaperPrefsStore = scope.get<SettingsStore>(),
                preferenceObserver = scope.get<PreferenceObserver>()
            ) }
        // Index 8 takes the same three inputs as index 7, with the SettingsStore resolved first
        // and passed as epaperPrefsStore.
        8 -> scope.get<SettingsStore>().let { p -> EditionViewModel(
                editionPagesLoader = scope.get<EditionPagesLoader>(),
                preferenceObserver = scope.get<PreferenceObserver>(),
                epaperPrefsStore = p
            ) }
        9 -> scope.get<EpaperRepository>().let { EpaperViewModel(it, scope.get<PreferenceObserver>()) }
        // Takes whatever EditionsLoader the scope provides, for example the one index 5 builds
        // from EpaperRepository.
        10 -> scope.get<EditionsLoader>().let { HomeViewModel(it) }
        11 -> scope.get<AssetQueries>().let { AssetViewModel(it) }
        // Each worker here reads Context and WorkerParameters from the scope rather than from
        // parameters, so the code that creates workers must make both resolvable in that scope.
        12 -> DownloadEditionWorker(
                context = scope.get<Context>(),
                params = scope.get<WorkerParameters>(),
                downloader = scope.get<EditionDownloader>()
            )
        13 -> DownloadEditionPeriodicWorker(
                context = scope.get<Context>(),
                params = scope.get<WorkerParameters>(),
                epaperPrefsStore = scope.get<SettingsStore>()
            )
        // Indices 14 and 15 take the same four inputs, the database and EditionInlaySync together
        // with Context and WorkerParameters.
        14 -> DeleteEditionWorker(
                context = scope.get<Context>(),
                params = scope.get<WorkerParameters>(),
                database = scope.get<EpaperDatabase>(),
                editionInlaySync = scope.get<EditionInlaySync>()
            )
        15 -> CleanupOldEditionsWorker(
                context = scope.get<Context>(),
                params = scope.get<WorkerParameters>(),
                database = scope.get<EpaperDatabase>(),
                editionInlaySync = scope.get<EditionInlaySync>()
            )
        // The AccountConfig is resolved first and passed as config, followed by the session
        // manager and auth store.
        16 -> scope.get<AccountConfig>().let { p -> BillingViewModel(
                config = p,
                webSessionManager = scope.get<WebSessionManager>(),
                authStore = scope.get<AuthStore>()
            ) }
        17 -> scope.get<TickerRepository>().let { TickerSource(it) }
        18 -> scope.get<TickerRepository>().let { TickerSyncer(it) }
        // The argument named connectivityFlowProvider receives a WidgetDataSource, while the
        // ticker syncer and source come from whatever the scope registers for those types, such as
        // the definitions at indices 18 and 17.
        19 -> WidgetUpdateWorker(
                context = scope.get<Context>(),
                params = scope.get<WorkerParameters>(),
                connectivityFlowProvider = scope.get<WidgetDataSource>(),
                tickerSyncer = scope.get<TickerSyncer>(),
                tickerSource = scope.get<TickerSource>()
            )
        // The argument named webSessionManager receives a SessionRepository, and the same pattern
        // appears at index 22, where billingViewModel receives a PurchaseRepository.
        20 -> SectionViewModel(
                cardsRepository = scope.get<CardsRepository>(),
                webSessionManager = scope.get<SessionRepository>(),
                analytics = scope.get<Analytics>(),
                connectivityFlowProvider = scope.get<ConnectivityFlowProvider>()
            )
        21 -> ConfigHolder(scope.get<BillingController>())
        22 -> AcknowledgePurchaseWorker(
                context = scope.get<Context>(),
                params = scope.get<WorkerParameters>(),
                billingController = scope.get<BillingController>(),
                billingViewModel = scope.get<PurchaseRepository>()
            )
        // ProviderHolder wraps a BookmarkSyncer from the scope, for example the one index 24
        // builds from the bookmark database, cookie sync and app config.
        23 -> scope.get<BookmarkSyncer>().let { ProviderHolder(it) }
        24 -> BookmarkSyncer(
                database = scope.get<BookmarkDatabase>(),
                cookieSync = scope.get<CookieSync>(),
                config = scope.get<AppConfig>()
            )
        // The argument named analytics receives a BookmarkProvider.
        25 -> scope.get<AppConfig>().let { p -> BookmarkViewModel(
                config = p,
                analytics = scope.get<BookmarkProvider>()
            ) }
        // Indices 26 to 28 and the else branch all wrap the same HomeRegionRepository type, each
        // resolving it separately.
        26 -> scope.get<HomeRegionRepository>().let { NoteViewModel(it) }
        27 -> scope.get<HomeRegionRepository>().let { NoteEditorViewModel(it) }
        28 -> scope.get<HomeRegionRepository>().let { NoteListViewModel(it) }
        else -> scope.get<HomeRegionRepository>().let { PreferencesDataSource(it) }

    }
}
