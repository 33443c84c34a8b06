package di

import app.buildinfo.OutBoundFeedsUrl
import app.consent2.CmpConfig
import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import app.config.ConfigSource
import app.data.repository.AccountState
import app.data.repository.AppConfig
import app.data.repository.UserRepository
import consent.pur.AccountProvider
import app.login.LoginHandler
import device.services.ActivityHolder
import app.billing.BillingManager
import app.billing.PreferencesViewModel
import app.billing.AppStateViewModel
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.dsl.binds
import aisummary2.AiSummaryNavigator
import app.bookmark.bookmarkModule
import app.epaper.settings.regionSelectionModule
import de.dorvonor.oneplatform.features.settings.ui.fontSize.fontSizeSettingModule
import de.dorvonor.oneplatform.features.onboarding.onboardingModule
import app.analytics2.analyticsModule
import home.mainScreenModule
import de.dorvonor.oneplatform.features.epaper.di.epaperModule
import de.dorvonor.oneplatform.features.epaper.di.epaperScreenModule
import de.dorvonor.oneplatform.features.epaper.di.editionPickerModule
import de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment.deleteEPaperModule
import de.dorvonor.oneplatform.features.epaper.di.epaperReaderModule
import de.dorvonor.oneplatform.features.epaper.di.epaperArticleModule
import de.dorvonor.oneplatform.features.epaperweb.epaperWebModule
import de.dorvonor.oneplatform.features.widgets.widgetsModule
import de.dorvonor.oneplatform.features.podcasts.podcastsModule
import de.dorvonor.oneplatform.features.podcasts.podcastScreensModule
import de.dorvonor.oneplatform.features.podcasts.podcastEpisodeSearchModule
import android.accounts.AccountManager
import app.analytics2.JsonBundleMapper
import app.auth2.accountModule
import app.auth.authRepositoryModule
import piano.pianoModule
import app.buildinfo.AppTitle
import app.data2.ConsentStore
import app.drawer.DrawerController
import app.lambdas.WebViewViewModel
import app.main.StartupConfig
import app.main.StartupEventSink
import app.main.StartupNavigator
import app.main.StartupStateSource
import app.main.StatusProvider
import app.main.WebViewVersionViewModel
import app.links.ApplicationUrlBuilder
import app.links.UserLogic
import app.refresh.PageRefresher
import app.tracking.TrackerImpl
import app.web.console.AuthService
import app.webview.serialization.PermittedHosts
import com.google.firebase.analytics.FirebaseAnalytics
import core.TenantSession
import core.TenantStore
import de.dorvonor.oneplatform.features.main.fragment.StartWebViewModel
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import kotlinx.coroutines.flow.flowOf
import org.koin.dsl.bind
import visits.VisitCounter
import app.buildinfo.BuildInfo
import app.buildinfo.DebugInfo
import app.buildinfo.HomeUrls
import app.buildinfo.SsoEndpoint
import app.buildinfo.XpressoAuthLambda
import app.consent.ConsentManager
import app.core3.AppUrlBuilder
import app.core3.DeepLinks
import app.core3.SemVersionParser
import app.core3.SelectedTabStore
import app.crash.PreferenceStore
import app.di.StringAndUriDefinitions
import app.di.MessagingModule
import app.di.SessionModule
import app.di.SyncModule
import app.di4.ConsentProvider
import de.dorvonor.oneplatform.util.config.RedirectUri
import de.dorvonor.oneplatform.util.config.SSOClientID
import device.services.DeviceService
import device.services.VibratorHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import qualifiers.Qualifiers
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import de.dorvonor.oneplatform.features.deeplink.deepLinkModule
import de.dorvonor.oneplatform.features.developersettings.reviewtest.reviewTestModule
import login.web.loginWebModule
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginMethodModule
import de.dorvonor.oneplatform.features.deeplink.ui.AppLinkModelHandler
import de.dorvonor.oneplatform.features.main.fragment.StartViewModel
import de.dorvonor.oneplatform.features.settings.ui.oss.ossModule
import stage.StageResolver
import app.consent2.CmpManager
import app.core3.CoreService
import app.core3.FeatureFlagsStore
import app.player.PlayerViewModel
import main.MainViewModel
import consent.pur.CmpPurController
import consent.pur.CmpPurController2
import de.dorvonor.oneplatform.features.settings.ui.personalisation.pushSettingsModule
import app.push.pushModule
import de.dorvonor.oneplatform.features.settings.ui.personalisation.regionSettingsModule
import de.dorvonor.oneplatform.features.homeregion.homeRegionModule
import de.dorvonor.oneplatform.features.homeregion.homeRegionSheetsModule
import de.dorvonor.oneplatform.features.main.di.regionPageModule
import de.dorvonor.oneplatform.features.main.di.startModule
import de.dorvonor.oneplatform.features.navigation.navigationModule
import flows.SettingsStore
import de.dorvonor.oneplatform.features.billing.billingModule
import de.dorvonor.oneplatform.features.billing.purchasesModule
import de.dorvonor.oneplatform.features.auth.ui.external.externalLoginModule
import de.dorvonor.oneplatform.features.billing.subscriptionStatusModule
import de.dorvonor.oneplatform.features.dta.dtaModule
import app.calendar.calendarModule
import aisummary.aiSummaryModule
import appstate.StateProvider
import de.dorvonor.oneplatform.features.weekli.weekliModule

/**
 * The root Koin module that AppInitializer starts Koin with
 * (`module(moduleDeclaration = Module::declareAppModule)`).
 *
 * It takes in every module the app builds: the module lists that CombinedLists joins and the
 * service list, the modules kept in static holders, and the module lambdas whose branches write
 * their definitions straight into the module they are given.
 */
fun Module.declareAppModule() {
    // Not included yet: these holders and module lambdas do not compile yet (see
    // build/excluded.txt), and this root module is the only place that takes them in. Put each
    // back here, in this order, once its file is in the build:
    //   includes(CombinedLists.allItems as List<Module>)   app/modules (base.BaseModules and ten
    //       module files missing)
    //   includes(serviceModules)                           app/modules/ServiceModule.kt
    //       (SystemTaskHelper, BackupManager, services.serviceDependencyModules missing)
    //   includes(PodcastKoinModule.module)                 epaper.SectionViewModel missing
    //   includes(Bootstrap.BootstrapApp, ColorDefaults.theme, ShapeDefaults.theme,
    //       TypographyDefaults.theme)                      through app/di/modules/DispatchLambda.kt
    //   includes(ConfigHolder.settings)                    through app/calendar/ModuleLambda.kt
    //   includes(DefaultsHolder.defaults)                  app.di.definitions.DefinitionsLambda
    //       is declared nowhere
    // and the module lambdas, each of which casts its argument to Module and declares into it:
    //   ModuleLambda(12)       web stack (view state, web session, web view client, content source)
    //   DispatchLambda(3)      app state: Http2Stream, AppStateStore, AppConfigRepository
    //   DispatchLambda(18)     onboarding: config loader, view models, use cases
    //   LambdaDispatcher(2), (11), (15)   podcasts, e-paper and the article audio player
    //   AppConfigBlock(1), (2), (3), (8), (18), (20)   widgets, purchases, bookmarks, core
    //       singletons (Json, scopes, dispatchers, stores), regions and deep links
    //   ConfigurationLambda(5), (6)   push topics and the WebView version check

    // The backend stage, read once from the "stage" preference; App attaches it to crash reports.
    single<PreferenceStore> { StageResolver(androidContext()).currentStage() }
    // The fallback start screen's view model and the intent builder of DeepLinkActivity.
    viewModel { StartViewModel(get<app.homeregion.data.HomeRegionSettings>()) }
    factory { AppLinkModelHandler() }

    // The licence screen's repositories (OssFragment).
    includes(ossModule, pushSettingsModule, pushModule, homeRegionModule, homeRegionSheetsModule)
    // The settings' home region selection and regional push bell.
    includes(regionSettingsModule, regionSelectionModule)
    // The font size screen's view model.
    includes(fontSizeSettingModule)
    // Bookmarks (AppConfigBlock(3)), the onboarding slides in the build, the onboarding's analytics,
    // and MainActivity's own collaborators.
    includes(bookmarkModule, onboardingModule, analyticsModule, mainScreenModule)
    // The e-paper database, repository, downloader and workers.
    includes(epaperModule, epaperScreenModule)
    // The edition picker sheets and the e-paper retention setting.
    includes(editionPickerModule, deleteEPaperModule)
    // The newsticker widgets and the podcast search (WidgetsModule, PodcastsModule).
    includes(widgetsModule, podcastsModule, podcastScreensModule, podcastEpisodeSearchModule)
    // The e-paper reader's view models (the search of an edition, the article screen).
    includes(epaperReaderModule, epaperWebModule, epaperArticleModule)
    // The ModuleFactories holders (app/di) and the signed-in account built from ModuleFactories.
    includes(MessagingModule.module, SessionModule.module, SyncModule.module, accountModule)
    // The app links that DeepLinkActivity resolves https links against (AppConfigBlock(20)).
    includes(deepLinkModule)
    // The subscription purchase sheet's view model.
    includes(billingModule, purchasesModule)
    // The reader's entitlements (AuthRepository) and the Piano conversion client of purchases.
    includes(authRepositoryModule, pianoModule)
    // The subscription status screen's view model.
    includes(subscriptionStatusModule)
    // The developer screen's in-app review trigger (InAppReviewTestFragment).
    includes(reviewTestModule)
    // The SSO web login's view model (login.web).
    includes(loginWebModule, loginMethodModule)
    // The login screen of the app account in the Android settings.
    includes(externalLoginModule)
    // The region page's view model.
    includes(regionPageModule, startModule)
    // The side navigation's feed, tabs and view model.
    includes(navigationModule)
    includes(externalLoginModule, dtaModule)
    // The archive calendar of the digital daily edition.
    includes(calendarModule, app.di.modules.editionUseCaseModule)
    // The Weekli brochure viewer's custom tabs.
    includes(weekliModule)
    // The AI summary sheet's view model and its access state.
    includes(aiSummaryModule)

    // The core singletons of AppConfigBlock(8) whose classes are in the build, under the same
    // names: named qualifiers keep the two dispatchers apart, so callers resolve them by name (a
    // bound type keeps the definition's qualifier, so there is no unqualified Json or scope).
    // These give way to AppConfigBlock(8) once it is taken in.
    single<Json>(named("JSON_SERIALIZER")) {
        // As AppConfigBlock(13): payload fields not modelled are skipped, non-strict input is read.
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
    // Every resolution shares this scope; its SupervisorJob keeps one failed job from cancelling
    // the others.
    single<CoroutineScope>(Qualifiers.appScope) { CoroutineScope(SupervisorJob()) }
    single<CoroutineDispatcher>(named("DEFAULT_DISPATCHER")) { Dispatchers.Default }
    single<CoroutineDispatcher>(named("IO_DISPATCHER")) { Dispatchers.IO }
    single<Converter.Factory>(Qualifiers.serializer) {
        get<Json>(named("JSON_SERIALIZER")).asConverterFactory("application/json".toMediaType())
    }
    single { SelectedTabStore(get()) }
    single { VibratorHelper(get()) }
    factory { DeepLinks }

    // The build's facts: no debug build, and the version of the build's versionName (BuildInfo).
    single { DebugInfo() }
    single { BuildInfo(get(), SemVersionParser.parse(VERSION_NAME)) }

    // The web addresses: HomeUrls builds them on the fixed https host and reads neither argument.
    single { DeviceService(androidContext()) }
    single { HomeUrls(0L, get()) }
    single { OutBoundFeedsUrl(get()) }
    single { AppUrlBuilder(get()) }

    // The web stack of ModuleLambda(12) and the account it reads, for the web pages in the build
    // (StartWebFragment, SecondLevelWebFragment, MyTenantFragment on BaseWebFragment; the session
    // and token source are in accountModule); these give way to ModuleLambda(12) once it is taken in.
    single(definition = StringAndUriDefinitions.appTitle.asDefinition<AppTitle>())
    single { AccountManager.get(androidContext()) }
    // The address XpressoAuthLambda names.
    single { XpressoEndpoint("https://api.newsbackend.example/prod/authentication/") }
    single { PermittedHosts(get(), get()) }
    single { PageRefresher() }
    single { UserLogic() }
    single { VisitCounter(androidContext()) }
    single { TrackerImpl(FirebaseAnalytics.getInstance(androidContext())) }
    single { ApplicationUrlBuilder() }
    single { DrawerController() }
    single { AiSummaryNavigator(get()) }
    single { JsonBundleMapper(get(Qualifiers.appScope), get()) }
    single { ConsentStore(androidContext()) }
    // No source of the reader's products is in the build yet: unknown (null), so the bridge
    // unlocks nothing.
    single { AuthService(get(), get(), get(), get(), null, flowOf(null)) }
    viewModel { params -> WebViewViewModel(params.get(), get(), get(), get(), get(), get()) }
    viewModel { StartWebViewModel(get()) }
    single { TenantStore(TenantSession(get(), get(Qualifiers.appScope))) }

    // The login endpoints and the app's SSO client and redirect, as StringAndUriDefinitions
    // builds them (the app title is declared with the web stack above; the label text is not
    // taken in yet).
    single(definition = StringAndUriDefinitions.xpressoAuth.asDefinition<XpressoAuthLambda>())
    single(definition = StringAndUriDefinitions.ddvSsoEndpoint.asDefinition<SsoEndpoint>())
    single(definition = StringAndUriDefinitions.redirectUri.asDefinition<RedirectUri>())
    single(definition = StringAndUriDefinitions.clientId.asDefinition<SSOClientID>())

    // What App.onCreate resolves besides AppComponents (SyncModule), built as ModuleFactories
    // builds them (index 21 and its else branch). These give way to the holders that declare
    // those indexes once they are in the build.
    single { ConsentProvider(androidContext()) } binds arrayOf(StartupConfig::class, StatusProvider::class)
    single { ConsentManager(get(Qualifiers.appScope), get()) }

    // MainActivity's collaborators (with AppLifecycle and SessionCounter in mainScreenModule and
    // ConnectivityFlowProvider in epaperModule), which the lazies of MainActivityFactory resolve (cases 0 and
    // 4 to 10), built as app/di6/DefinitionProvider (cases 1, 3, 16 and its else branch) and
    // app/di3/ModuleDefinitions (case 1) build them; the two stores keep one DataStore per file, so
    // they are singletons. CmpManager's CmpConfig and CmpPurController2's login, account, app
    // config and purchase collaborators are declared at the end of this block.
    single { FeatureFlagsStore(androidContext(), get(Qualifiers.appScope), get()) }
    single { SettingsStore(androidContext(), get(Qualifiers.appScope)) }
    single { CoreService() }
    single { CmpManager(androidContext(), get(), get(), get()) }
    single<CmpPurController> {
        CmpPurController2(get(Qualifiers.appScope), get(named("IO_DISPATCHER")), get(), get(), get(), get(), get())
    }
    viewModel { PlayerViewModel(androidContext()) }
    // The player sheet's lazies (ViewModelProvider) resolve the deep-link builder (DeepLinks,
    // declared above) and the main screen's view model, which keeps the player mode; callers get
    // it from Koin, not from a ViewModelStore, so there is one instance.
    single { MainViewModel() }
    // The start-up view model (MainActivityFactory case 12) and the sources of its state: the
    // start page's load state, one PageStateHolder for the app, which MessagingModule (ModuleFactories
    // case 9) keeps. Its configuration and status source (StartupConfig, StatusProvider) are the settings
    // store ConsentProvider; its event sink and navigator (StartupEventSink, StartupNavigator) have no members.
    factory { StartupStateSource(get()) }
    viewModel {
        WebViewVersionViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single { StartupEventSink() }
    single { StartupNavigator() }
    // The consent platform's configuration: the Sourcepoint property id is not in the sources (0).
    single { CmpConfig(get(), propertyId = 0, campaignsEnv = CampaignsEnv.PUBLIC) }
    single { AccountState(get(), get(Qualifiers.appScope)) } binds
        arrayOf(AppConfig::class, AccountProvider::class, UserRepository::class, ConfigSource::class, StateProvider::class)
    factory { LoginHandler(get(), get()) }
    single { ActivityHolder() }
    single { BillingManager(androidContext(), ProcessLifecycleOwner.get(), get()) } binds
        arrayOf(PreferencesViewModel::class, AppStateViewModel::class)
}

/** A definition class of the app, which builds its value from (scope, parameters), typed as Koin's. */
@Suppress("UNCHECKED_CAST")
private fun <T> Function2<Any?, Any?, Any?>.asDefinition(): Definition<T> = this as Definition<T>

/** The app's versionName, as BuildInfo reports it. */
private const val VERSION_NAME = "3.2.27"
