/*
 * Acts as a single Koin definition function that builds one of many app objects, chosen by the
 * integer kind given at construction. Each call takes the object's constructor dependencies from
 * the given scope with scope.get() and returns a newly constructed object. Several kinds depend on
 * objects this same class builds under other kinds: PlayEpisode (15) uses PlaylistStore (13) and
 * EpisodeSource (14), and PodcastApi (8) uses PodcastRepository2 (19) and PlayEpisode. The params
 * argument is never read, so every dependency must be resolvable from the scope alone.
 */
package app.config

import Zd.ImageLoader
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.analytics2.JsonBundleMapper
import app.auth4.AuthViewModel
import app.billing2.BillingController
import app.buildinfo.BuildInfo
import app.buildinfo.ClockProvider
import app.buildinfo.SsoEndpoint as DdvSsoEndpoint
import app.buildinfo.HomeUrls
import app.core3.DeepLinkRouter
import app.core3.FeatureFlagsStore
import app.data.repository.CookieSync
import app.data.repository.ProfileViewModelDeps
import app.data2.ConsentStore
import app.device.DeviceInfo
import app.epaper.data.EditionFileStore
import app.epaper.data.EpaperRepository
import app.network.HttpClient
import app.podcast.PodcastCache
import app.podcast.PodcastRepository2
import app.podcast.episodes.PodcastEpisodesViewModel
import app.podcast.home.PodcastHomeViewModel
import app.podcast.search.BeltaTecViewModel
import app.podcast2.CacheProvider
import app.podcast2.EpisodeSource
import app.podcast2.FeedParser
import app.podcast2.FeedSource
import app.podcast2.LinkSource
import app.podcast2.PlayEpisode
import app.podcast2.PlaybackController
import app.podcast2.PodcastApi
import app.podcast2.PlaylistStore
import app.podcast2.PodcastLoader
import app.podcast2.PodcastLookup
import app.podcast2.PodcastObserver
import app.podcast2.PodcastStatusReader
import app.web.console.AppWebViewClient
import app.web.console.AuthService
import app.web.console.ChromeClient
import app.webview.serialization.PermittedHosts
import auth.thirdpartysso.ThirdPartySSOViewModel
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import epaper.download.AssetQueries
import epaper.download.EditionDownloadWorker
import epaper.download.EditionInlaySync
import epaper.download.EditionPagesLoader
import epaper.download.PreferenceObserver
import login.web.LoginWebViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import podcast.EpisodeRepository
import podcast.LanguageDataSource

/** Koin definitions sharing one class; [kind] selects which instance gets built. */
class DefinitionDispatcher(val kind: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The type that scope.get() resolves comes from the declared type of the local variable, or
     * from the constructor parameter when the call is passed inline. A type that is not defined in
     * the scope makes Koin's get throw, so that branch builds nothing.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? = when (kind) {
        // Kind 0 builds the login web view model from the profile dependencies and the current
        // login session.
        0 -> {
            val d: ProfileViewModelDeps = scope.get()
            val session: LoginSession = scope.get()
            LoginWebViewModel(d, session)
        }
        1 -> AuthViewModel()
        // The SavedStateHandle is fetched from the scope like every other dependency, so it must
        // be resolvable there when kind 2 is built.
        2 -> {
            val d: ProfileViewModelDeps = scope.get()
            val req: AuthRequest = scope.get()
            val saved: SavedStateHandle = scope.get()
            ThirdPartySSOViewModel(d, req, saved)
        }
        // Named arguments bind each resolved dependency to its matching AuthService parameter, so
        // the order of the locals has no effect on the call.
        3 -> {
            val mapper: JsonBundleMapper = scope.get()
            val consents: ConsentStore = scope.get()
            val info: BuildInfo = scope.get()
            val cookies: CookieSync = scope.get()
            val device: DeviceInfo = scope.get()
            AuthService(
                mapper = mapper,
                consents = consents,
                info = info,
                cookies = cookies,
                deviceInfo = device,
            )
        }
        4 -> ChromeClient()
        // The web view client receives the PermittedHosts instance that kind 6 builds.
        5 -> {
            val p: PermittedHosts = scope.get()
            val router: DeepLinkRouter = scope.get()
            AppWebViewClient(p, router)
        }
        // PermittedHosts is built only from the home URLs and the Xpresso endpoint.
        6 -> {
            val home: HomeUrls = scope.get()
            val xpr: XpressoEndpoint = scope.get()
            val sso: DdvSsoEndpoint = scope.get()
            PermittedHosts(home, xpr)
        }
        7 -> ImageLoader()
        8 -> {
            val repo: PodcastRepository2 = scope.get()
            val playEpisode: PlayEpisode = scope.get()
            PodcastApi(repo, playEpisode)
        }
        // Kinds 9 to 14 and 16 to 18 each pass one inferred dependency straight into their
        // constructor.
        9 -> PlaybackController(scope.get())
        10 -> FeedParser(scope.get())
        11 -> PodcastLookup(scope.get())
        12 -> PodcastObserver(scope.get())
        13 -> PlaylistStore(scope.get())
        14 -> EpisodeSource(scope.get())
        15 -> {
            val playlistStore: PlaylistStore = scope.get()
            val episodeSource: EpisodeSource = scope.get()
            val repo: PodcastRepository2 = scope.get()
            PlayEpisode(playlistStore, episodeSource, repo)
        }
        16 -> PodcastLoader(scope.get())
        17 -> FeedSource(scope.get())
        18 -> PodcastStatusReader(scope.get())
        19 -> {
            val repository: EpisodeRepository = scope.get()
            val db: PodcastDatabase = scope.get()
            PodcastRepository2(repository, db)
        }
        20 -> {
            val source: LanguageDataSource = scope.get()
            PodcastCache(source)
        }
        // Kinds 21 and 22 both resolve PodcastCache, which kind 20 builds from the language data
        // source.
        21 -> {
            val cache: PodcastCache = scope.get()
            val provider: CacheProvider = scope.get()
            BeltaTecViewModel(cache, provider)
        }
        22 -> {
            val context: Context = scope.get()
            val links: LinkSource = scope.get()
            val feed: FeedSource = scope.get()
            val cache: PodcastCache = scope.get()
            PodcastEpisodesViewModel(context, links, feed, cache)
        }
        // The home view model takes no constructor arguments and needs nothing from the scope.
        23 -> PodcastHomeViewModel()
        24 -> {
            val store: EditionFileStore = scope.get()
            val db: EpaperDatabase = scope.get()
            EditionInlaySync(store, db)
        }
        25 -> {
            val repo: EpaperRepository = scope.get()
            val assets: AssetQueries = scope.get()
            PreferenceObserver(repo, assets)
        }
        26 -> AssetQueries(scope.get())
        // This is the deepest epaper chain: the worker needs PreferenceObserver (25), which needs
        // AssetQueries (26), and EditionInlaySync (24) needs EditionFileStore (28).
        27 -> {
            val billing: BillingController = scope.get()
            val http: HttpClient = scope.get()
            val clock: ClockProvider = scope.get()
            val flags: FeatureFlagsStore = scope.get()
            val observer: PreferenceObserver = scope.get()
            EditionDownloadWorker(billing, http, clock, flags, observer)
        }
        // The Android Context must be registered in the scope for kinds 22 and 28 to resolve.
        28 -> {
            val context: Context = scope.get()
            EditionFileStore(context)
        }
        else -> {
            val repository: EpaperRepository = scope.get()
            EditionPagesLoader(repository)
        }
    }
}
