/*
 * Provides many object factories and context fold steps behind one two-argument function, with the
 * constructor value `variant` choosing the branch on every call. Most branches treat the first
 * argument as a Koin scope and the second as its call parameters; they resolve dependencies from
 * the scope and pass them positionally to a constructor. Several branches ignore both arguments
 * and return a fresh instance with fixed constructor values. Branches 18 to 25 instead act as
 * `(accumulator, element)` steps for folding a `CoroutineContext`, counting, merging or collecting
 * its elements. No state is kept between calls apart from what a fold step writes into the
 * accumulator it is given.
 */
package app.di2

import dispatch.DispatcherProvider
import Ib.RemoteCache
import app.dta.cache.PermissionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ThreadContextElement
import app.data.repository.WebStorageHelper
import app.data2.ConsentStore
import device.CookieStore
import device.DeviceInfo
import credentials.CredentialClient
import app.web.console.AppWebViewClient
import app.web.console.AuthService
import app.web.console.ChromeClient
import account.WebSessionManager
import buffers.ScopeBuffer
import security.SecureStorage
import app.webview.serialization.PermittedHosts
import app.lambdas.ArticleWebController
import org.koin.android.ext.koin.androidContext
import app.handlers.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import app.di4.ConsentProvider
import org.koin.core.scope.Scope as KoinScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import app.core3.PageStateHolder
import app.core3.AppUrlBuilder
import app.core3.FeatureFlagsStore
import app.core3.DeepLinkRouter
import providers.ApplicationContextProvider
import app.coroutine3.Analytics
import usecases.UseCaseHolder
import app.buildinfo.ClockProvider
import app.buildinfo.BuildInfo
import app.buildinfo.HomeUrls
import qualifiers.Qualifiers
import network.ApiConfig
import app.analytics2.AuthStore
import app.analytics2.CacheStore
import app.analytics2.SettingsStore
import app.analytics2.ThemeStore
import app.analytics2.LocaleStore
import app.analytics2.ConfigStore
import app.analytics2.PrefsStore
import app.analytics2.NetworkStore
import app.analytics2.JsonBundleMapper
import app.analytics2.MultiHolder
import app.analytics2.SessionStore
import app.network2.ServiceHolder
import version.cache.VersionCache
import version.VersionApi
import app.version.VersionFetcher
import analytics.logs.MultiCallbackHandler
import app.data.repository.AppConfig
import app.data.repository.CookieSync
import app.data.repository.DeepLinkHandler
import app.navigation2.TabNavigationListener
import app.navigation2.LoginSettings
import android.app.Activity
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.XpressoEndpoint

/**
 * Definition bodies and fold steps bundled into one class; [variant] selects which one runs.
 */
class DefinitionFactory(val variant: Int) :
    (Any?, Any?) -> Any? {
    /**
     * Both arguments are untyped, so each branch casts them first. An argument of the wrong type,
     * or null where a non-null cast is made, throws before anything is built. Any `variant` other
     * than 0 to 28, including negative values, reaches the `else` branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            // Constant branches 0 to 4, 6, 7, 9 and 10 ignore `p1` and `p2`. Each call returns a
            // new object, so repeated calls never share an instance.
            0 -> return SessionStore(2, false)
            1 -> return AuthStore(2, false)
            2 -> return SettingsStore(2, false)
            3 -> return ThemeStore(2, false)
            4 -> return LocaleStore(2, false)
            5 -> {
                val buffer = p1 as KoinScope
                // The `ApplicationContextProvider` comes from the caller's parameters and not from
                // the scope. A caller that does not pass one makes `holder.get` fail.
                val holder = p2 as ParametersHolder
                val applicationContextProvider = holder.get<ApplicationContextProvider>()

                val scope = buffer
                // `androidContext()` needs the Koin application to have been started with an
                // Android context. Otherwise this branch and branches 11 and 13 fail here.
                val context = scope.androidContext()

                val network = scope.get<NetworkStore>()
                val loginSettings = scope.get<LoginSettings>()

                val provider = applicationContextProvider
                val network1 = network
                val loginSettings1 = loginSettings

                // The constructor is positional, so the argument order (provider, context, network
                // store, login settings) has to match its declaration.
                return TabNavigationListener(provider, context, network1, loginSettings1)
            }

            6 -> return ConfigStore(2, false)
            7 -> return NetworkStore(2, false)
            8 -> {
                val buffer = p1 as KoinScope

                // Each alias such as `scope` or `scope1` refers to the same scope object. All
                // lookups in a branch therefore go to one Koin scope, and the order of the `get`
                // calls only affects the order of resolution.
                val scope = buffer
                // The `API_CLIENT` qualifier selects the `CoroutineScope` definition registered
                // under that name. Without it, Koin looks for an unqualified `CoroutineScope`
                // definition instead.
                val storage = scope.get<CoroutineScope>(Qualifiers.API_CLIENT)

                val scope1 = buffer
                val consentProvider = scope1.get<ConsentProvider>()

                val storage1 = storage
                val consentProvider1 = consentProvider

                // `JsonBundleMapper` here and `MultiHolder` in variant 12 are built from the same
                // two dependencies, in the same order.
                return JsonBundleMapper(storage1, consentProvider1)
            }

            9 -> return PrefsStore(2, false)
            10 -> return CacheStore(2, false)
            11 -> {
                val buffer = p1 as KoinScope
                val scope = buffer
                val context = scope.androidContext()

                // `ConsentStore` receives only the Android context and resolves nothing else from
                // the scope.
                return ConsentStore(context)
            }

            12 -> {
                val buffer = p1 as KoinScope

                val scope = buffer
                val storage = scope.get<CoroutineScope>(Qualifiers.API_CLIENT)


                val scope1 = buffer
                val consentProvider = scope1.get<ConsentProvider>()

                val storage1 = storage
                val consentProvider1 = consentProvider

                return MultiHolder(storage1, consentProvider1)
            }

            13 -> {
                val buffer = p1 as KoinScope

                val scope = buffer
                val context = scope.androidContext()

                val scope1 = buffer
                val storage = scope1.get<CoroutineScope>(Qualifiers.API_CLIENT)

                val scope2 = buffer
                val consentProvider = scope2.get<ConsentProvider>()

                val scope3 = buffer
                val buildInfo = scope3.get<BuildInfo>()

                val scope4 = buffer
                val appSettings = scope4.get<AppSettings>()

                val storage1 = storage
                val consentProvider1 = consentProvider
                val buildInfo1 = buildInfo
                val appSettings1 = appSettings

                // The context is passed first, followed by the scoped dependencies in the order
                // they were resolved.
                return MultiCallbackHandler(context, storage1, consentProvider1, buildInfo1, appSettings1)
            }

            14 -> {
                val buffer = p1 as KoinScope

                val scope = buffer
                // Both the `ApiConfig` and `DispatcherProvider` lookups are qualified. A
                // definition registered without the matching qualifier is not found.
                val holder = scope.get<ApiConfig>(Qualifiers.API_CONFIG)

                val scope1 = buffer
                val dispatcher = scope1.get<DispatcherProvider>(Qualifiers.DISPATCHER)

                val scope2 = buffer
                val homeUrls = scope2.get<HomeUrls>()

                val holder1 = holder
                val dispatcher1 = dispatcher
                val httpUrls = homeUrls

                // Variant 16 builds `VersionApi` from exactly the same three lookups. Changing one
                // branch's qualifiers without the other makes the two objects use different
                // config.
                return ServiceHolder(holder1, dispatcher1, httpUrls)
            }

            15 -> {
                val buffer = p1 as KoinScope

                val scope = buffer
                val dispatcher = scope.get<CoroutineScope>(Qualifiers.API_CLIENT)

                val scope1 = buffer
                val serviceHolder = scope1.get<ServiceHolder>()

                val scope2 = buffer
                val permissionChecker = scope2.get<PermissionChecker>()

                val readCallback = dispatcher
                val serviceHolder1 = serviceHolder
                val permissionChecker1 = permissionChecker

                // The first argument is the `API_CLIENT` coroutine scope, although the local is
                // named `dispatcher`.
                return RemoteCache(readCallback, serviceHolder1, permissionChecker1)
            }

            16 -> {
                val buffer = p1 as KoinScope

                val scope = buffer
                val holder = scope.get<ApiConfig>(Qualifiers.API_CONFIG)

                val scope1 = buffer
                val dispatcher = scope1.get<DispatcherProvider>(Qualifiers.DISPATCHER)

                val scope2 = buffer
                val homeUrls = scope2.get<HomeUrls>()

                val holder1 = holder
                val dispatcher1 = dispatcher
                val httpUrls = homeUrls

                return VersionApi(holder1, dispatcher1, httpUrls)
            }

            17 -> {
                val buffer = p1 as KoinScope

                val scope = buffer
                // This branch needs `VersionApi`, `VersionCache`, the qualified coroutine scope
                // and `BuildInfo` to be resolvable from the same scope.
                val apiClient = scope.get<VersionApi>()

                val scope1 = buffer
                val cache = scope1.get<VersionCache>()

                val scope2 = buffer
                val dispatcher = scope2.get<CoroutineScope>(Qualifiers.API_CLIENT)


                val scope3 = buffer
                val buildInfo = scope3.get<BuildInfo>()

                val apiClient1 = apiClient
                val cache1 = cache
                val dispatcher1 = dispatcher
                val buildInfo1 = buildInfo

                return VersionFetcher(apiClient1, cache1, dispatcher1, buildInfo1)
            }

            18 -> {
                // This fold step returns the Boolean accumulator unchanged; the element is only
                // cast. A null accumulator fails at `p1 as Any`, so the fold must start from
                // `true` or `false`.
                val value = (p1 as Any) as Boolean
                val scope = p2 as Element

                val boolean = value

                return boolean
            }

            19 -> {
                // `plus` merges the element into the accumulated context, and an element with the
                // same key replaces the earlier one. Variant 20 performs the identical step.
                val resolver = p1 as CoroutineContext
                val scope = p2 as Element
                return resolver.plus(scope)
            }

            20 -> {
                val resolver = p1 as CoroutineContext
                val scope = p2 as Element
                return resolver.plus(scope)
            }

            21 -> {
                // Adds one for every element whatever its type. For example, folding a context of
                // three elements from 0 gives 0 → 1 → 2 → 3.
                val count = p1 as Int
                val scope = p2 as Element
                return count + 1
            }

            22 -> {
                val scope = p1 as KoinScope
                val scope1 = p2 as ParametersHolder
                // Resolved but not passed on; the client is created without arguments.
                val context = scope.get<Context>()
                return CredentialClient()
            }

            23 -> {
                // Non-`ThreadContextElement` elements leave the accumulator as it is. With a start
                // value of 0, the result is 0 when there is no such element, the element itself
                // when there is exactly one, and a count when there are more.
                var result = p1
                val scope = p2 as Element
                if (scope is ThreadContextElement<*>) {
                    // After the first match the accumulator holds an element, not an Int, so `?:
                    // 1` treats it as a count of one. For example, 0 → A → 2 → 3 over three
                    // matching elements.
                    val index = (result as? Int) ?: 1
                    result = if (index == 0) scope else index + 1
                }
                return result
            }

            24 -> {
                // Keeps the first `ThreadContextElement` seen. Once the accumulator is non-null it
                // is returned unchanged; before that, a non-matching element yields null.
                val first = p1 as ThreadContextElement<*>?
                val second = p2 as Element
                return first ?: second as? ThreadContextElement<*>
            }

            25 -> {
                // The same `ScopeBuffer` is mutated in place and returned, so every step of the
                // fold writes into one buffer.
                val buffer = p1 as ScopeBuffer
                val scope = p2 as Element
                if (scope is ThreadContextElement<*>) {
                    // Append the instance and its owner at the next free slot.
                    val instance = scope.updateThreadContext(buffer.key)
                    // `size` is read once so that `values` and `owners` are written at the same
                    // index. For example, size 1 writes index 1 in both arrays and becomes 2. The
                    // arrays must have room for every matching element, or the write throws.
                    val size = buffer.size
                    buffer.values[size] = instance
                    buffer.size = size + 1
                    buffer.owners[size] = scope
                }
                return buffer
            }

            26 -> {
                val scope = p1 as KoinScope
                val params = p2 as ParametersHolder
                // `Activity` is a required parameter, while `getOrNull` lets the URL be absent and
                // passed as null.
                val activity = params.get<Activity>()
                val url = params.getOrNull<String>()

                val scope1 = scope
                val feature = scope1.get<PageStateHolder>()

                val scope2 = scope
                val redirectUri = scope2.get<RedirectUri>()


                val scope3 = scope
                val store = scope3.get<DeepLinkRouter>()


                val scope4 = scope
                val builder = scope4.get<AppUrlBuilder>()


                val scope5 = scope
                val hosts = scope5.get<PermittedHosts>()


                val scope6 = scope
                val config = scope6.get<AppConfig>()


                val scope7 = scope
                val deviceInfo = scope7.get<DeviceInfo>()


                val scope8 = scope
                // `dispatherprovider` holds the resolved `DeepLinkHandler`.
                val dispatherprovider = scope8.get<DeepLinkHandler>()

                val scope9 = scope
                val authservice = scope9.get<AuthService>()


                val scope10 = scope
                val session = scope10.get<WebSessionManager>()


                val scope11: KoinScope = scope
                val chrome = scope11.get<ChromeClient>()


                val scope12: KoinScope = scope
                val webViewClient = scope12.get<AppWebViewClient>()


                val scope13: KoinScope = scope
                val clock = scope13.get<ClockProvider>()

                val scope14: KoinScope = scope
                val storage = scope14.get<BuildInfo>()

                val scope15: KoinScope = scope
                val analyticprovider = scope15.get<ConsentProvider>()


                val scope16: KoinScope = scope
                val cookie = scope16.get<Analytics>()


                val scope17: KoinScope = scope
                val token = scope17.get<XpressoEndpoint>()


                val scope18: KoinScope = scope
                val features = scope18.get<FeatureFlagsStore>()


                val activity1 = activity
                val url1 = url
                val feature1 = feature
                // Only the `value` of the `RedirectUri` is passed on, not the `RedirectUri`
                // object.
                val endpoint = redirectUri.value
                val store1 = store
                val builder1 = builder
                val hosts1 = hosts
                val config1 = config
                val deviceInfo1 = deviceInfo
                val deepLinkHandler1 = dispatherprovider
                val authService1 = authservice
                val session1 = session
                val chrome1 = chrome
                val webViewClient1 = webViewClient
                val clock1 = clock
                val storage1 = storage
                val consentProvider1 = analyticprovider
                val analytics1 = cookie
                val token1 = token
                val features1 = features

                // The arguments do not follow the resolution order: the deep link handler comes
                // before the device info, and the web view client before the chrome client.
                // Because the constructor is positional, this order must match its parameters.
                return ArticleWebController(
                    activity1,
                    url1,
                    feature1,
                    endpoint,
                    store1,
                    builder1,
                    hosts1,
                    config1,
                    deepLinkHandler1,
                    deviceInfo1,
                    authService1,
                    session1,
                    webViewClient1,
                    chrome1,
                    clock1,
                    storage1,
                    consentProvider1,
                    analytics1,
                    token1,
                    features1
                )
            }

            27 -> {
                // Only the scope is used; the second argument is neither cast nor read.
                val scope = p1 as KoinScope

                val scope1: KoinScope = scope
                val cookie = scope1.get<CookieSync>()


                val scope2: KoinScope = scope
                val consentProvider = scope2.get<ConsentProvider>()


                val scope3: KoinScope = scope
                val cookieManager = scope3.get<CookieManager>()


                val scope4: KoinScope = scope
                val hosts = scope4.get<PermittedHosts>()


                val scope5: KoinScope = scope
                val storage = scope5.get<WebStorage>()


                val scope6: KoinScope = scope
                val storagehelper = scope6.get<WebStorageHelper>()


                val scope7: KoinScope = scope
                val cookieStore = scope7.get<CookieStore>()


                val scope8: KoinScope = scope
                val apiService = scope8.get<CoroutineScope>(Qualifiers.API_CLIENT)


                val cookie1 = cookie
                val consentProvider1 = consentProvider
                val cookieManager1 = cookieManager
                val hosts1 = hosts
                val storage1 = storage
                val storageHelper = storagehelper
                val store = cookieStore
                val apiService1 = apiService

                // The eight dependencies are passed in the same order they were resolved, ending
                // with the `API_CLIENT` coroutine scope.
                return WebSessionManager(
                    cookie1,
                    consentProvider1,
                    cookieManager1,
                    hosts1,
                    storage1,
                    storageHelper,
                    store,
                    apiService1
                )
            }

            28 -> {
                // Both casts run even though neither value is used, so a null or wrongly typed
                // argument still throws before `SecureStorage` is created.
                val scope1 = p1 as KoinScope
                val scope = p2 as ParametersHolder

                return SecureStorage()
            }

            else -> {
                // Serves variant 29 as well as any unmatched value.
                val scope = p1 as KoinScope
                val scope1 = p2 as ParametersHolder

                val scope3 = scope
                val useCase = scope3.get<UseCaseHolder>()

                val scope2 = scope
                val store = scope2.get<ThemeStore>()


                val thread = useCase
                val scheduler = store

                // `ProfileViewModel` takes the resolved `UseCaseHolder` first and the `ThemeStore`
                // second.
                return ProfileViewModel(thread, scheduler)
            }
        }
    }
}
