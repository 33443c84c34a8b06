package app.di

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Base64
import aisummary2.AiSummaryNavigator
import app.analytics2.CacheStore
import app.auth.AuthRepository
import app.auth.OAuthClient
import app.auth2.AccountRepository
import app.auth2.AccountRepository2
import app.auth2.AccountStore
import app.auth2.AccountTokenSource
import app.auth2.OAuthTokenService
import app.billing.AppStateViewModel
import app.bootstrap.AppBootstrapper
import app.bootstrap.BootstrapConfig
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
import app.data.repository.AccountSyncer
import app.data.repository.CookieSync
import app.di4.ConsentProvider
import app.dispatch.DispatchManager
import app.dispatch.DispatchRegistry
import app.modules.EmptyMarker
import app.modules.FlowBuilder
import app.modules.ListenerAdapter
import app.modules.ServiceHolder
import app.modules.StatusHolder
import app.piano.serializers.PianoSerializer
import app.settings2.AppComponents
import consent.ConsentManager
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth
import de.dorvonor.oneplatform.features.weekli.WeekliEditionConfig
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import device.services.ConnectivityFlowProvider
import di.DiHelper
import environment.AppEnvironment
import flow.FlowRepository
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
import piano.PianoConversionClient
import platform.ApplicationContextProvider
import podcast.EpisodeRepository
import podcast.LanguageRepository
import qualifiers.Qualifiers
import weekli.WeekliEditionPair
import work.WorkScheduler

/**
 * The index picks which object invoke builds. Indexes 0 to 28 have branches, and anything else
 * builds a ConsentManager. Both casts run before the when, so every index needs a non-null fh.a_2
 * for parameters, even the branches that never read it.
 */
class ModuleFactories(@JvmField val index: Int) : uf.e_2 {

    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as ih.a_2
        val params = parameters as fh.a_2
        return when (index) {
            0 -> {
                val httpClient = scope.e(null, null, vg.y_2::class) as vg.y_2
                val serializer = scope.e(null, Qualifiers.serializer, Bh.l::class) as Bh.l
                val endpoint = scope.e(null, null, XpressoEndpoint::class) as XpressoEndpoint
                scope.e(null, null, XpressoAuthLambda::class) as XpressoAuthLambda
                val clientId = scope.e(null, null, SSOClientID::class) as SSOClientID
                val redirectUri = scope.e(null, null, RedirectUri::class) as RedirectUri
                OAuthClient(httpClient, serializer, endpoint, clientId.value, redirectUri.data)
            }
            1 -> {
                val httpClient = scope.e(null, null, vg.y_2::class) as vg.y_2
                val serializer = scope.e(null, Qualifiers.serializer, Bh.l::class) as Bh.l
                val endpoint = scope.e(null, null, XpressoEndpoint::class) as XpressoEndpoint
                val cookieSync = scope.e(null, null, CookieSync::class) as CookieSync
                AuthRepository(httpClient, serializer, cookieSync, endpoint)
            }
            2 -> {
                val httpClient = scope.e(null, null, vg.y_2::class) as vg.y_2
                val serializer = scope.e(null, Qualifiers.serializer, Bh.l::class) as Bh.l
                val urlResolver = scope.e(null, null, OutBoundFeedsUrl::class) as OutBoundFeedsUrl
                scope.e(null, null, AppEnvironment::class) as AppEnvironment
                scope.e(null, null, AppEnvironment::class) as AppEnvironment
                val pianoSerializer = PianoSerializer()
                val cookieSync = scope.e(null, null, CookieSync::class) as CookieSync
                PianoConversionClient(httpClient, serializer, urlResolver, pianoSerializer, cookieSync)
            }
            3 -> {
                val httpClient = scope.e(null, null, vg.y_2::class) as vg.y_2
                val serializer = scope.e(null, Qualifiers.serializer, Bh.l::class) as Bh.l
                val urlResolver = scope.e(null, null, OutBoundFeedsUrl::class) as OutBoundFeedsUrl
                EpisodeRepository(httpClient, serializer, urlResolver)
            }
            4 -> LanguageRepository(
                scope.e(null, null, vg.y_2::class) as vg.y_2,
                scope.e(null, Qualifiers.serializer, Bh.l::class) as Bh.l,
            )
            5 -> {
                // 30 seconds becomes 30 000 ms. That same value goes to builder.a, builder.b and
                // builder.c, always with TimeUnit.MILLISECONDS.
                val duration = 30.toDuration(DurationUnit.SECONDS).toJavaDuration()
                val context: Context = bh.c_2.V(scope)
                val builder = vg.y_2().a()
                val toMillis = duration.toMillis()
                val unit = TimeUnit.MILLISECONDS
                builder.a(toMillis, unit)
                builder.b(duration.toMillis(), unit)
                builder.c(duration.toMillis(), unit)
                val cacheDir = context.cacheDir
                // The cache lives in the "http_cache" folder under the context's cacheDir.
                val file = File(cacheDir, "http_cache")
                builder.k = vg.f_2(file)
                val debugInfo = scope.e(null, null, DebugInfo::class) as DebugInfo
                val logger = DebugLogger(debugInfo)
                val loggingInterceptor = Jg.b_2(logger)
                loggingInterceptor.b = 2
                // Interceptors sit in builder.c in the order they are added: the logging
                // interceptor first, then TracingInterceptor(1), then TracingInterceptor(0).
                builder.c.add(loggingInterceptor)
                builder.c.add(TracingInterceptor(1))
                builder.c.add(TracingInterceptor(0))
                vg.y_2(builder)
            }
            // This returns whatever vg.y_2 the scope already resolves, so no new builder or cache
            // is created here.
            6 -> scope.e(null, null, vg.y_2::class) as vg.y_2
            7 -> {
                val context: Context = bh.c_2.W(scope)
                val component: s7.e_2
                // The component is created once and shared across calls.
                synchronized(s7.b_2::class.java) {
                    // The null check runs inside the lock, so concurrent callers never build a
                    // second s7.e_2.
                    if (s7.b_2.a_4 == null) {
                        val applicationContext = context.applicationContext
                        // The application context is preferred, so the instance kept in the static
                        // field is not tied to the caller's context. The given context is used
                        // only when applicationContext is null.
                        val baseContext = applicationContext ?: context
                        s7.b_2.a_4 = s7.e_2(g2.j_2(baseContext, 1))
                    }
                    component = s7.b_2.a_4
                }
                // Every call returns the d0() result of the same shared component.
                component.a.d0() as s7.d_2
            }
            8 -> {
                val context = scope.e(null, null, Context::class) as Context
                val appUrlBuilder = scope.e(null, null, AppUrlBuilder::class) as AppUrlBuilder
                val deepLinks = scope.e(null, null, DeepLinks::class) as DeepLinks
                val appScope = scope.e(null, Qualifiers.appScope, Nf.B_2::class) as Nf.B_2
                AppComponents(context, appUrlBuilder, deepLinks, appScope)
            }
            9 -> {
                val appScope = scope.e(null, Qualifiers.appScope, Nf.B_2::class) as Nf.B_2
                PageStateHolder(appScope)
            }
            10 -> {
                val cacheStore = scope.e(null, null, CacheStore::class) as CacheStore
                AiSummaryNavigator(cacheStore)
            }
            11 -> {
                val flowRepository = scope.e(null, null, FlowRepository::class) as FlowRepository
                val stateViewModel = scope.e(null, null, AppStateViewModel::class) as AppStateViewModel
                FlowBuilder(flowRepository, stateViewModel)
            }
            12 -> StatusHolder()
            13 -> {
                val appUrlBuilder = scope.e(null, null, AppUrlBuilder::class) as AppUrlBuilder
                ServiceHolder(appUrlBuilder)
            }
            14 -> ListenerAdapter()
            15 -> {
                val context: Context = bh.c_2.V(scope)
                val buildInfo = scope.e(null, null, BuildInfo::class) as BuildInfo
                scope.e(null, null, AppEnvironment::class) as AppEnvironment
                // Width, height and densityDpi are read when this branch runs. A later display
                // change only shows up in a newly built SternwaldAuth.
                val displayMetrics = context.resources.displayMetrics
                val screenInfo = SternwaldAuth.DeviceInfo.ScreenInfo(
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels,
                    displayMetrics.densityDpi,
                )
                val osInfo = SternwaldAuth.DeviceInfo.OsInfo(Build.VERSION.RELEASE)
                val appInfo = SternwaldAuth.DeviceInfo.AppInfo(buildInfo.semVersion.toString())
                val deviceInfo = SternwaldAuth.DeviceInfo(screenInfo, osInfo, appInfo)
                SternwaldAuth(deviceInfo, SternwaldAuth.Auth())
            }
            16 -> WeekliEditionPair(
                WeekliEditionConfig("", ""),
                WeekliEditionConfig("", ""),
            )
            17 -> EmptyMarker()
            18 -> {
                // Only this branch asks for the client under Qualifiers.sharedClient. The others
                // resolve the unqualified vg.y_2.
                val httpClient = scope.e(null, Qualifiers.sharedClient, vg.y_2::class) as vg.y_2
                val serializer = scope.e(null, Qualifiers.serializer, Bh.l::class) as Bh.l
                val homeUrls = scope.e(null, null, HomeUrls::class) as HomeUrls
                NavigationApi(httpClient, serializer, homeUrls)
            }
            19 -> {
                val lifecycleOwner = scope.e(null, null, androidx.lifecycle.w_2::class) as androidx.lifecycle.w_2
                val navigationApi = scope.e(null, null, NavigationApi::class) as NavigationApi
                val dispatchRegistry = scope.e(null, null, DispatchRegistry::class) as DispatchRegistry
                val connectivityFlowProvider =
                    scope.e(null, null, ConnectivityFlowProvider::class) as ConnectivityFlowProvider
                DispatchManager(lifecycleOwner, navigationApi, dispatchRegistry, connectivityFlowProvider)
            }
            // This returns an existing static value instead of constructing one.
            20 -> androidx.lifecycle.K_2.i
            21 -> ConsentProvider(
                bh.c_2.W(scope),
            )
            22 -> {
                val context: Context = bh.c_2.W(scope)
                val lifecycleOwner = scope.e(null, null, androidx.lifecycle.w_2::class) as androidx.lifecycle.w_2
                CustomTabsManager(context, lifecycleOwner)
            }
            23 -> {
                // Both values must be passed in as definition parameters. A missing one throws
                // DefinitionParameterException with the message "No value found for type '<type
                // name>'".
                val contextProviderValue = params.c(ApplicationContextProvider::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(
                            ApplicationContextProvider::class.java,
                            StringBuilder("No value found for type '"),
                            '\'',
                        )
                    )
                val applicationContextProvider = contextProviderValue as ApplicationContextProvider
                val activityValue = params.c(Activity::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(Activity::class.java, StringBuilder("No value found for type '"), '\'')
                    )
                val activity = activityValue as Activity
                // The BootstrapConfig comes from the scope, not from the parameters.
                val bootstrapConfig = scope.e(null, null, BootstrapConfig::class) as BootstrapConfig
                AppBootstrapper(applicationContextProvider, activity, bootstrapConfig)
            }
            24 -> {
                val accountManager = scope.e(null, null, AccountManager::class) as AccountManager
                val appTitle = scope.e(null, null, AppTitle::class) as AppTitle
                val appScope = scope.e(null, Qualifiers.appScope, Nf.B_2::class) as Nf.B_2
                // Only the value field of the resolved AppTitle is passed on.
                AccountTokenSource(accountManager, appTitle.value, appScope)
            }
            25 -> {
                val accountStore = scope.e(null, null, AccountStore::class) as AccountStore
                val accountRepository = scope.e(null, null, AccountRepository::class) as AccountRepository
                val appScope = scope.e(null, Qualifiers.appScope, Nf.B_2::class) as Nf.B_2
                AccountRepository2(accountStore, accountRepository, appScope)
            }
            26 -> {
                val oauthTokenService = scope.e(null, null, OAuthTokenService::class) as OAuthTokenService
                val accountStore = scope.e(null, null, AccountStore::class) as AccountStore
                val workScheduler = scope.e(null, null, WorkScheduler::class) as WorkScheduler
                val appScope = scope.e(null, Qualifiers.appScope, Nf.B_2::class) as Nf.B_2
                AccountRepository(oauthTokenService, accountStore, workScheduler, appScope)
            }
            27 -> {
                val redirectUri = scope.e(null, null, RedirectUri::class) as RedirectUri
                val clientId = scope.e(null, null, SSOClientID::class) as SSOClientID
                val endpoint = scope.e(null, null, XpressoEndpoint::class) as XpressoEndpoint
                // Each run of this branch creates a fresh verifier and state, so two AuthRequests
                // never share them.
                val random = SecureRandom()
                val bytes = ByteArray(64)
                random.nextBytes(bytes)
                // URL-safe, unpadded, single-line encoding of the random bytes.
                val codeVerifier = Base64.encodeToString(bytes, 11)
                // The state is a random UUID in its standard 36-character text form.
                val state = UUID.randomUUID().toString()
                AuthRequest(redirectUri.data, clientId.value, endpoint, codeVerifier, state)
            }
            28 -> {
                val accountRepository2 = scope.e(null, null, AccountRepository2::class) as AccountRepository2
                AccountSyncer(accountRepository2)
            }
            else -> {
                // This else branch also catches any index above 28.
                val appScope = scope.e(null, Qualifiers.appScope, Nf.B_2::class) as Nf.B_2
                val consentProvider = scope.e(null, null, ConsentProvider::class) as ConsentProvider
                ConsentManager(appScope, consentProvider)
            }
        }
    }
}
