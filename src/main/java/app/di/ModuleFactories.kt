/*
 * Builds the app's Koin-managed objects through one class that acts as the factory lambda for many
 * definitions. Each instance is fixed to an index, and invoke casts its arguments to a Scope and a
 * ParametersHolder, then runs the branch for that index. Most branches resolve their dependencies
 * from the scope, often the OkHttpClient, the serializer Converter.Factory and config values, and
 * pass them to a constructor. Module objects such as MessagingModule, SyncModule and SessionModule
 * create ModuleFactories(n) and hand it to a BeanDefinition, so the number n is what ties a
 * declared type to its construction code.
 */
package app.di

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Base64
import aisummary2.AiSummaryNavigator
import app.tracking.TrackerImpl as CacheStore
import app.auth.AuthRepository
import app.auth.OAuthClient
import app.auth2.AccountRepository
import app.auth2.AccountRepository2
import app.auth2.AccountTokenSource as AccountStore
import app.auth2.AccountTokenSource
import app.auth2.OAuthTokenService
import app.billing.AppStateViewModel
import review.ReviewDestinationListener as AppBootstrapper
import review.SessionCounter as BootstrapConfig
import app.browser.CustomTabsManager
import app.buildinfo.AppTitle
import app.buildinfo.BuildInfo
import app.buildinfo.DebugInfo
import app.buildinfo.HomeUrls
import app.buildinfo.OutBoundFeedsUrl
import app.buildinfo.XpressoAuthLambda
import app.core3.AppUrlBuilder
import app.core3.DeepLinks
import app.core3.PageStateHolder
import app.data.NavigationApi
import app.data.repository.SessionRepository as AccountSyncer
import app.data.repository.CookieSync
import app.di4.ConsentProvider
import app.dispatch.DispatchManager
import app.dispatch.DispatchRegistry
import app.modules.EmptyMarker
import app.modules.FlowBuilder
import app.modules.RequestInterceptor
import app.modules.ListenerAdapter
import app.modules.ServiceHolder
import app.modules.StatusHolder
import app.piano.serializers.PianoSerializers as PianoSerializer
import app.settings2.AppComponents
import app.consent.ConsentManager
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth
import de.dorvonor.oneplatform.features.weekli.WeekliEditionConfig
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import device.services.ConnectivityFlowProvider
import di.DiHelper
import environment.AppEnvironment
import appstate.StateProvider as FlowRepository
import java.io.File
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import logging.DebugLogger
import app.network3.TracingInterceptor
import org.koin.core.error.DefinitionParameterException
import androidx.navigation.ui.AppBarConfiguration as ApplicationContextProvider
import piano.PianoConversionClient
import podcast.EpisodeRepository
import podcast.LanguageRepository
import qualifiers.Qualifiers
import weekli.WeekliEditionPair
import androidx.work.WorkManager as WorkScheduler
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter

/**
 * The index is set once at construction and picks exactly one branch in invoke. A definition's
 * declared type must match the object its branch returns: MessagingModule pairs PageStateHolder
 * with 9, SyncModule pairs AppComponents with 8, and SessionModule pairs AppUpdateManager with 7.
 */
class ModuleFactories(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The receiver is the Scope doing the resolution, and parameters holds the values passed at
     * the get call. A receiver or parameters of another type fails the casts with a
     * ClassCastException. Only branch 23 reads parameters.
     */
    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as Scope
        val params = parameters as ParametersHolder
        // Indices 0 to 28 each have their own branch. Any other value, including negatives,
        // reaches the else branch and yields a ConsentManager.
        return when (index) {
            0 -> {
                // Branches 0 to 4 and 18 build HTTP API clients. Each resolves Converter.Factory
                // under Qualifiers.serializer and otherwise uses the unqualified OkHttpClient,
                // except branch 18.
                val httpClient = scope.get(OkHttpClient::class, null, null) as OkHttpClient
                val serializer = scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory
                val endpoint = scope.get(XpressoEndpoint::class, null, null) as XpressoEndpoint
                scope.get(XpressoAuthLambda::class, null, null) as XpressoAuthLambda
                val clientId = scope.get(SSOClientID::class, null, null) as SSOClientID
                val redirectUri = scope.get(RedirectUri::class, null, null) as RedirectUri
                // Only clientId.value and redirectUri.data reach the constructor, not the wrapper
                // objects themselves.
                OAuthClient(httpClient, serializer, endpoint, clientId.value, redirectUri.data)
            }
            1 -> {
                val httpClient = scope.get(OkHttpClient::class, null, null) as OkHttpClient
                val serializer = scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory
                val endpoint = scope.get(XpressoEndpoint::class, null, null) as XpressoEndpoint
                // AuthRepository takes the CookieSync that the scope resolves, and branch 2
                // resolves the same type for PianoConversionClient.
                val cookieSync = scope.get(CookieSync::class, null, null) as CookieSync
                AuthRepository(httpClient, serializer, cookieSync, endpoint)
            }
            2 -> {
                val httpClient = scope.get(OkHttpClient::class, null, null) as OkHttpClient
                val serializer = scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory
                val urlResolver = scope.get(OutBoundFeedsUrl::class, null, null) as OutBoundFeedsUrl
                scope.get(AppEnvironment::class, null, null) as AppEnvironment
                scope.get(AppEnvironment::class, null, null) as AppEnvironment
                // PianoSerializer is constructed directly in each call rather than taken from the
                // scope, so every client built here gets its own.
                val pianoSerializer = PianoSerializer()
                val cookieSync = scope.get(CookieSync::class, null, null) as CookieSync
                PianoConversionClient(httpClient, serializer, urlResolver, pianoSerializer, cookieSync)
            }
            3 -> {
                val httpClient = scope.get(OkHttpClient::class, null, null) as OkHttpClient
                val serializer = scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory
                val urlResolver = scope.get(OutBoundFeedsUrl::class, null, null) as OutBoundFeedsUrl
                EpisodeRepository(httpClient, serializer, urlResolver)
            }
            // This repository needs only the client and the serializer, with no URL configuration.
            4 -> LanguageRepository(
                scope.get(OkHttpClient::class, null, null) as OkHttpClient,
                scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory,
            )
            5 -> {
                // 30 seconds becomes 30 000 ms. That same value goes to the connect, read and
                // write timeouts, always with TimeUnit.MILLISECONDS.
                val duration = 30.toDuration(DurationUnit.SECONDS).toJavaDuration()
                // Branch 5 assembles a new OkHttpClient on every call. It sets the timeouts, a
                // disk cache and interceptors, so any change to the app's default HTTP behaviour
                // belongs here.
                val context: Context = scope.androidContext()
                val builder = OkHttpClient.Builder()
                val toMillis = duration.toMillis()
                val unit = TimeUnit.MILLISECONDS
                builder.connectTimeout(toMillis, unit)
                builder.readTimeout(duration.toMillis(), unit)
                builder.writeTimeout(duration.toMillis(), unit)
                val cacheDir = context.cacheDir
                // The cache folder sits in the app's cache directory, which Android may clear when
                // storage runs low; OkHttp then starts with an empty cache.
                val file = File(cacheDir, "http_cache")
                // HTTP_CACHE_SIZE caps the cache at 10 × 1024 × 1024 = 10,485,760 bytes, and
                // OkHttp evicts the least recently used entries once that limit is passed.
                builder.cache(Cache(file, HTTP_CACHE_SIZE))
                val debugInfo = scope.get(DebugInfo::class, null, null) as DebugInfo
                // Log lines go through DebugLogger, which is built from the DebugInfo the scope
                // resolves.
                val logger = DebugLogger(debugInfo)
                val loggingInterceptor = HttpLoggingInterceptor(logger)
                // Level.HEADERS logs request and response lines with their headers but never
                // bodies.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                // Interceptors run in the order they are added: the logging
                // interceptor first, then TracingInterceptor(1), then TracingInterceptor(0).
                builder.addInterceptor(loggingInterceptor)
                builder.addInterceptor(TracingInterceptor(1))
                builder.addInterceptor(TracingInterceptor(0))
                // The client is built after every builder call above, so interceptors or settings
                // added after this line would have no effect.
                builder.build()
            }
            // This returns whatever OkHttpClient the scope already resolves, so no new builder or cache
            // is created here.
            6 -> scope.get(OkHttpClient::class, null, null) as OkHttpClient
            7 -> {
                val context: Context = scope.androidContext()
                // The factory keeps one shared component, built from the application context, so
                // every call gets an AppUpdateManager of the same component.
                AppUpdateManagerFactory.create(context)
            }
            8 -> {
                // Unlike most branches, this one resolves Context as a bean from the scope instead
                // of calling androidContext().
                val context = scope.get(Context::class, null, null) as Context
                val appUrlBuilder = scope.get(AppUrlBuilder::class, null, null) as AppUrlBuilder
                val deepLinks = scope.get(DeepLinks::class, null, null) as DeepLinks
                // The CoroutineScope registered under Qualifiers.appScope is handed over here and
                // also in branches 9 and 24 to 26 and the else branch.
                val appScope = scope.get(CoroutineScope::class, Qualifiers.appScope, null) as CoroutineScope
                AppComponents(context, appUrlBuilder, deepLinks, appScope)
            }
            9 -> {
                val appScope = scope.get(CoroutineScope::class, Qualifiers.appScope, null) as CoroutineScope
                // Branch 9 backs the PageStateHolder singleton declared in MessagingModule, so it
                // runs at most once there.
                PageStateHolder(appScope)
            }
            10 -> {
                val cacheStore = scope.get(CacheStore::class, null, null) as CacheStore
                AiSummaryNavigator(cacheStore)
            }
            11 -> {
                val flowRepository = scope.get(FlowRepository::class, null, null) as FlowRepository
                val stateViewModel = scope.get(AppStateViewModel::class, null, null) as AppStateViewModel
                // FlowBuilder needs both the state provider and AppStateViewModel to be resolvable
                // before it can be built.
                FlowBuilder(flowRepository, stateViewModel)
            }
            // StatusHolder, ListenerAdapter and RequestInterceptor take no dependencies, and each
            // call of their branches constructs a new object.
            12 -> StatusHolder()
            13 -> {
                val appUrlBuilder = scope.get(AppUrlBuilder::class, null, null) as AppUrlBuilder
                ServiceHolder(appUrlBuilder)
            }
            14 -> ListenerAdapter()
            15 -> {
                val context: Context = scope.androidContext()
                val buildInfo = scope.get(BuildInfo::class, null, null) as BuildInfo
                scope.get(AppEnvironment::class, null, null) as AppEnvironment
                // Width, height and density come from the display metrics at the moment this
                // branch runs, so they reflect the orientation at that time.
                val displayMetrics = context.resources.displayMetrics
                val screenInfo = SternwaldAuth.DeviceInfo.ScreenInfo(
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels,
                    displayMetrics.densityDpi,
                )
                // The OS part carries only Build.VERSION.RELEASE, the user-visible Android version
                // string.
                val osInfo = SternwaldAuth.DeviceInfo.OsInfo(Build.VERSION.RELEASE)
                // The app version is sent as the string form of buildInfo.semVersion.
                val appInfo = SternwaldAuth.DeviceInfo.AppInfo(buildInfo.semVersion.toString())
                val deviceInfo = SternwaldAuth.DeviceInfo(screenInfo, osInfo, appInfo)
                // The Auth part starts from its no-argument constructor.
                SternwaldAuth(deviceInfo, SternwaldAuth.Auth())
            }
            16 -> WeekliEditionPair(
                WeekliEditionConfig("", ""),
                WeekliEditionConfig("", ""),
            )
            17 -> RequestInterceptor()
            18 -> {
                // Only this branch asks for the client under Qualifiers.sharedClient. The others
                // resolve the unqualified OkHttpClient.
                val httpClient = scope.get(OkHttpClient::class, Qualifiers.sharedClient, null) as OkHttpClient
                val serializer = scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory
                val homeUrls = scope.get(HomeUrls::class, null, null) as HomeUrls
                NavigationApi(httpClient, serializer, homeUrls)
            }
            19 -> {
                // DispatchManager resolves LifecycleOwner, NavigationApi, DispatchRegistry and
                // ConnectivityFlowProvider by type. NavigationApi is the type that branch 18
                // constructs.
                val lifecycleOwner = scope.get(LifecycleOwner::class, null, null) as LifecycleOwner
                val navigationApi = scope.get(NavigationApi::class, null, null) as NavigationApi
                val dispatchRegistry = scope.get(DispatchRegistry::class, null, null) as DispatchRegistry
                val connectivityFlowProvider =
                    scope.get(ConnectivityFlowProvider::class, null, null) as ConnectivityFlowProvider
                DispatchManager(lifecycleOwner, navigationApi, dispatchRegistry, connectivityFlowProvider)
            }
            // ProcessLifecycleOwner.get() returns the process-wide owner. It moves to ON_START
            // when the first activity starts and to ON_STOP shortly after the last one stops.
            20 -> ProcessLifecycleOwner.get()
            // ConsentProvider gets the context Koin was started with. The else branch later
            // resolves this type for ConsentManager.
            21 -> ConsentProvider(
                scope.androidContext(),
            )
            22 -> {
                val context: Context = scope.androidContext()
                val lifecycleOwner = scope.get(LifecycleOwner::class, null, null) as LifecycleOwner
                // CustomTabsManager receives whichever LifecycleOwner the scope resolves for that
                // type.
                CustomTabsManager(context, lifecycleOwner)
            }
            23 -> {
                // Branch 23 needs two call-time parameters, looked up by type, and the caller of
                // get must pass them. If one is absent, a DefinitionParameterException is thrown
                // whose message starts with "No value found for type '" and names the type.
                val contextProviderValue = params.getOrNull(ApplicationContextProvider::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(
                            ApplicationContextProvider::class.java,
                            StringBuilder("No value found for type '"),
                            '\'',
                        )
                    )
                val applicationContextProvider = contextProviderValue as ApplicationContextProvider
                // Activity is checked only after the provider, so when both are missing the error
                // names ApplicationContextProvider.
                val activityValue = params.getOrNull(Activity::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(Activity::class.java, StringBuilder("No value found for type '"), '\'')
                    )
                val activity = activityValue as Activity
                // Only BootstrapConfig comes from the scope; the other two arguments come from the
                // call-time parameters.
                val bootstrapConfig = scope.get(BootstrapConfig::class, null, null) as BootstrapConfig
                AppBootstrapper(applicationContextProvider, activity, bootstrapConfig)
            }
            24 -> {
                val accountManager = scope.get(AccountManager::class, null, null) as AccountManager
                val appTitle = scope.get(AppTitle::class, null, null) as AppTitle
                val appScope = scope.get(CoroutineScope::class, Qualifiers.appScope, null) as CoroutineScope
                // AccountTokenSource receives the plain string appTitle.value rather than the
                // AppTitle wrapper.
                AccountTokenSource(accountManager, appTitle.value, appScope)
            }
            25 -> {
                // AccountStore is the same class as AccountTokenSource, which branch 24
                // constructs. Branches 25, 26 and 28 depend on one another by type in a chain 28 →
                // 25 → 26 → 24 with no cycle.
                val accountStore = scope.get(AccountStore::class, null, null) as AccountStore
                val accountRepository = scope.get(AccountRepository::class, null, null) as AccountRepository
                val appScope = scope.get(CoroutineScope::class, Qualifiers.appScope, null) as CoroutineScope
                AccountRepository2(accountStore, accountRepository, appScope)
            }
            26 -> {
                val oauthTokenService = scope.get(OAuthTokenService::class, null, null) as OAuthTokenService
                val accountStore = scope.get(AccountStore::class, null, null) as AccountStore
                // WorkScheduler is an alias of WorkManager, which AccountRepository receives
                // alongside the app scope.
                val workScheduler = scope.get(WorkScheduler::class, null, null) as WorkScheduler
                val appScope = scope.get(CoroutineScope::class, Qualifiers.appScope, null) as CoroutineScope
                AccountRepository(oauthTokenService, accountStore, workScheduler, appScope)
            }
            27 -> {
                val redirectUri = scope.get(RedirectUri::class, null, null) as RedirectUri
                val clientId = scope.get(SSOClientID::class, null, null) as SSOClientID
                val endpoint = scope.get(XpressoEndpoint::class, null, null) as XpressoEndpoint
                // Each call produces a fresh code verifier and state, so two resolutions of
                // AuthRequest get different values. The verifier encodes 64 bytes, which is 512
                // bits, into ceil(512 / 6) = 86 unpadded characters.
                val random = SecureRandom()
                val bytes = ByteArray(64)
                random.nextBytes(bytes)
                // URL-safe, unpadded, single-line encoding of the random bytes.
                val codeVerifier = Base64.encodeToString(bytes, 11)
                // The state is a random UUID in its 36-character text form.
                val state = UUID.randomUUID().toString()
                AuthRequest(redirectUri, clientId, endpoint, codeVerifier, state)
            }
            28 -> {
                val accountRepository2 = scope.get(AccountRepository2::class, null, null) as AccountRepository2
                // AccountSyncer wraps only AccountRepository2, the type that branch 25 constructs.
                AccountSyncer(accountRepository2)
            }
            else -> {
                // This branch runs for index 29 and for any number not listed above.
                // ConsentManager takes the app CoroutineScope and the ConsentProvider type that
                // branch 21 constructs.
                val appScope = scope.get(CoroutineScope::class, Qualifiers.appScope, null) as CoroutineScope
                val consentProvider = scope.get(ConsentProvider::class, null, null) as ConsentProvider
                ConsentManager(appScope, consentProvider)
            }
        }
    }
}

/** Size limit of the HTTP response cache in the "http_cache" folder: 10 MiB. */
private const val HTTP_CACHE_SIZE: Long = 10L * 1024 * 1024
