/*
 * Supplies the object factories for a Koin dependency graph, with one class covering many
 * definitions. An integer picked at construction selects which object `invoke` builds. For most
 * indices the two arguments are a Koin `Scope` and its `ParametersHolder`, and dependencies come
 * from `scope.get`. Several branches rely on objects built by other branches, so those definitions
 * must all be registered in the same Koin graph. Index 13 is the exception: it takes an `Int` and
 * an `Article2` and returns the article's url.
 */
package app.di6

import kotlinx.coroutines.CoroutineScope
import concurrency.ApiQualifiers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

import app.consent2.CmpConfig
import app.consent2.CmpManager

import android.app.Application
import android.content.Context

import app.billing.PreferencesViewModel

import java.lang.ref.WeakReference

import dispatch.DispatcherProvider

import app.core3.DeepLinks
import app.core3.FeatureFlagsStore
import app.core3.SelectedTabStore

import app.buildinfo.BuildInfo
import app.buildinfo.HomeUrls
import app.buildinfo.ServiceUrls

import app.article2.Article2

import app.di4.AppConfigBlock
import app.buildinfo.OutBoundFeedsUrl

import app.coroutine2.HomeRegionRepository

import app.regions.RegionRepository

import prefs.regions.RegionPreferenceStore

import consent.pur.CmpPurController2

import app.login.LoginHandler

import app.data.repository.AppConfig
import app.data.repository.UserRepository

import app.util2.CommonUtilsKt

import app.externallink.SessionViewModel

import deeplink.cache.ExternalListStore

import app.push.PushSettingsManager

import push.PushApiProvider

import push.topics.PushTopicsProvider

import device.services.ActivityHolder
import device.services.ActivityProvider
import device.services.ConnectivityFlowProvider
import device.services.DeviceStateProvider
import device.services.MeasurementFlagProvider
import device.services.VibratorHelper

import dta.DtaController
import dta.DtaViewModel

import network.ApiConfig

import externallinks.ExternalLinkRepository

import settings.ApplicationSettings

import org.koin.core.scope.Scope as InjectionScope
import org.koin.core.parameter.ParametersHolder as InjectionParameters
import org.koin.core.qualifier.StringQualifier

import org.koin.android.ext.koin.androidContext

import auth.AuthRepository

import qualifiers.Qualifiers

import kotlin.jvm.functions.Function2

import tags.ConstructorTag

/**
 * Creates the dependency belonging to the definition selected by [definitionIndex].
 */
class DefinitionProvider(val definitionIndex: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Drops `tag` and keeps only the index, so two instances built with the same index behave the
     * same whatever tag they got.
     */
    constructor(tag: ConstructorTag?, definitionIndex: Int) : this(definitionIndex)

    /**
     * Picks a branch by `definitionIndex`, casts `p1` and `p2` to that branch's argument types,
     * and returns a new or resolved object. Wrong argument types throw `ClassCastException`. Any
     * index outside 0..22, including a negative one, falls to the `else` branch and builds a
     * `CmpManager`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (definitionIndex) {
            0 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // A `get` with null qualifier and null parameters resolves the unqualified
                // `Context` definition, and Koin throws if none is registered.
                SelectedTabStore(scope.get(Context::class, null, null))
            }

            1 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // `StringQualifier` matches by its text, so "APPLICATION_SCOPE" must equal the
                // name on the `CoroutineScope` definition it targets.
                FeatureFlagsStore(scope.get(Context::class, null, null), scope.get(CoroutineScope::class, StringQualifier("APPLICATION_SCOPE"), null), scope.get(BuildInfo::class, null, null))
            }

            2 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                val application: Application = scope.get(Application::class, null, null) as Application
                val activityHolder: ActivityHolder = ActivityHolder()
                // The holder is registered as a lifecycle callback before it is returned, so it
                // receives Activity events for as long as the Application keeps it registered.
                application.registerActivityLifecycleCallbacks(activityHolder)
                // Starts with an empty weak reference, so the holder begins with no Activity and
                // never keeps one alive by itself.
                activityHolder.activity = WeakReference(null)
                activityHolder
            }

            3 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                ConnectivityFlowProvider((scope.get(Context::class, null, null) as Context), (scope.get((CoroutineScope::class), (StringQualifier("APPLICATION_SCOPE")), null) as CoroutineScope))
            }

            4 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                VibratorHelper(scope.get(Context::class, null, null))
            }

            5 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Builds the JSON object from an `AppConfigBlock` created with the fixed value 13.
                CommonUtilsKt.buildJson(AppConfigBlock(13))
            }

            6 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                DeepLinks()
            }

            7 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Created with the fixed argument 0 and no resolved dependencies.
                MeasurementFlagProvider(0)
            }

            8 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                DeviceStateProvider()
            }

            9 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Both DTA branches take their `SelectedTabStore` from whatever the
                // `SelectedTabStore` definition (branch 0) supplies. If that definition is a
                // single, they share one store.
                DtaController(scope.get(SelectedTabStore::class, null, null) as SelectedTabStore)
            }

            10 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                DtaViewModel(scope.get(SelectedTabStore::class, null, null))
            }

            11 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Each call creates a new, separate scope. The `SupervisorJob` means one failed
                // child does not cancel its siblings. With no dispatcher in its context,
                // coroutines started on this scope run on `Dispatchers.Default`.
                CoroutineScope(SupervisorJob())
            }

            12 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Returns the shared `Default` dispatcher object, not a new one.
                Dispatchers.Default
            }

            13 -> {
                val index = p1 as Int
                val item = p2 as Article2
                // The index argument is not used. The result is only the article's `url`.
                item.url
            }

            14 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Resolves the unqualified `ApiConfig`, while branch 17 asks for the one qualified
                // with `Qualifiers.API_CONFIG`. The two can be different definitions.
                RegionRepository(scope.get(ApiConfig::class, null, null) as ApiConfig, scope.get(DispatcherProvider::class, (Qualifiers.DISPATCHER), null) as DispatcherProvider, scope.get(ServiceUrls::class, null, null))
            }

            15 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // The `API_CLIENT` qualifier selects a specific `CoroutineScope` definition.
                // Branches 16, 19 and 22 use the same qualifier.
                val apiClient: CoroutineScope = scope.get((CoroutineScope::class), (Qualifiers.API_CLIENT), null) as CoroutineScope
                // Needs the `RegionRepository` from branch 14 and the `ConnectivityFlowProvider`
                // from branch 3 to be registered.
                HomeRegionRepository(apiClient, scope.get(RegionRepository::class, null, null), scope.get(RegionPreferenceStore::class, null, null), scope.get(ConnectivityFlowProvider::class, null, null), scope.get(BuildInfo::class, null, null))
            }

            16 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                val apiClient: CoroutineScope = scope.get((CoroutineScope::class), (Qualifiers.API_CLIENT), null) as CoroutineScope
                // `API_QUALIFIERS` must name a definition that yields an `ApiQualifiers`, or the
                // cast fails.
                val apiQualifiers: ApiQualifiers = scope.get((ApiQualifiers::class), (Qualifiers.API_QUALIFIERS), null) as ApiQualifiers
                val loginHandler: LoginHandler = scope.get(LoginHandler::class, null, null) as LoginHandler
                val authRepository: AuthRepository = scope.get(AuthRepository::class, null, null)
                val appConfig: AppConfig = scope.get(AppConfig::class, null, null)
                val preferencesViewModel: PreferencesViewModel = scope.get(PreferencesViewModel::class, null, null)
                val homeUrls: HomeUrls = scope.get(HomeUrls::class, null, null)
                // Each argument is resolved before the controller is built, so any missing
                // definition throws here before the constructor runs.
                CmpPurController2(apiClient, apiQualifiers, loginHandler, authRepository, appConfig, preferencesViewModel, homeUrls)
            }

            17 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                ExternalLinkRepository(scope.get((ApiConfig::class), (Qualifiers.API_CONFIG), null) as ApiConfig, scope.get((DispatcherProvider::class), (Qualifiers.DISPATCHER), null) as DispatcherProvider, scope.get(HomeUrls::class, null, null))
            }

            18 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // `androidContext()` returns the Context given to Koin at startup and throws if
                // none was provided.
                ExternalListStore(scope.androidContext())
            }

            19 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Depends on the `ExternalListStore` from branch 18 and the
                // `ExternalLinkRepository` from branch 17.
                SessionViewModel((scope.get((CoroutineScope::class), (Qualifiers.API_CLIENT), null) as CoroutineScope), (scope.get(ExternalListStore::class, null, null)), (scope.get(ExternalLinkRepository::class, null, null)))
            }

            20 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                PushTopicsProvider(scope.androidContext())
            }

            21 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Resolves the same unqualified `ApiConfig` and `ServiceUrls` as branch 14, with
                // the `DISPATCHER`-qualified provider.
                PushApiProvider((scope.get(ApiConfig::class, null, null) as ApiConfig), (scope.get((DispatcherProvider::class), (Qualifiers.DISPATCHER), null) as DispatcherProvider), (scope.get(ServiceUrls::class, null, null)))
            }

            22 -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Needs the providers from branches 20, 21 and 3, plus settings, activity and user
                // definitions. All are resolved in the order of the constructor's parameters.
                PushSettingsManager(
                    scope.get((CoroutineScope::class), (Qualifiers.API_CLIENT), null) as CoroutineScope,
                    scope.androidContext(),
                    scope.get(PushApiProvider::class, null, null) as PushApiProvider,
                    scope.get(PushTopicsProvider::class, null, null) as PushTopicsProvider,
                    scope.get(OutBoundFeedsUrl::class, null, null) as OutBoundFeedsUrl,
                    scope.get(ApplicationSettings::class, null, null) as ApplicationSettings,
                    scope.get(ConnectivityFlowProvider::class, null, null) as ConnectivityFlowProvider,
                    scope.get(ActivityProvider::class, null, null) as ActivityProvider,
                    scope.get(UserRepository::class, null, null) as UserRepository
                )
            }

            else -> {
                val scope = p1 as InjectionScope
                val parameters = p2 as InjectionParameters
                // Serves every index not matched above, building the consent manager from the
                // Android context, the outbound feeds URL, the CMP configuration and the
                // connectivity provider.
                CmpManager(scope.androidContext(), scope.get(OutBoundFeedsUrl::class, null, null), scope.get(CmpConfig::class, null, null), scope.get(ConnectivityFlowProvider::class, null, null))
            }
        }
    }
}
