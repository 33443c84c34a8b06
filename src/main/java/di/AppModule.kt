package di

import app.bootstrap.Bootstrap
import app.calendar.ModuleLambda
import app.config.ConfigHolder
import app.crash.PreferenceStore
import app.di.MessagingModule
import app.di.SessionModule
import app.di.SyncModule
import app.di.modules.DispatchLambda
import app.di2.ShapeDefaults
import app.di4.AppConfigBlock
import app.di5.PodcastKoinModule
import app.lambdas.LambdaDispatcher
import app.main.ConfigurationLambda
import app.modules.CombinedLists
import app.modules.serviceModules
import app.ui.defaults.DefaultsHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import de.dorvonor.oneplatform.features.deeplink.ui.AppLinkModelHandler
import de.dorvonor.oneplatform.features.main.fragment.StartViewModel
import stage.StageResolver
import theme.colors.ColorDefaults
import theme.typography.TypographyDefaults

/**
 * The root Koin module that AppInitializer starts Koin with
 * (`module(moduleDeclaration = Module::declareAppModule)`).
 *
 * It takes in every module the app builds: the module lists that CombinedLists joins and the
 * service list, the modules kept in static holders, and the module lambdas whose branches write
 * their definitions straight into the module they are given.
 */
fun Module.declareAppModule() {
    @Suppress("UNCHECKED_CAST")
    includes(CombinedLists.allItems as List<Module>)
    includes(serviceModules)
    includes(
        MessagingModule.module,
        SessionModule.module,
        SyncModule.module,
        PodcastKoinModule.module,
        Bootstrap.BootstrapApp,
        ConfigHolder.settings,
        ColorDefaults.theme,
        ShapeDefaults.theme,
        TypographyDefaults.theme,
        DefaultsHolder.defaults,
    )

    // Module lambdas: each of these branches casts its argument to Module and declares into it.
    // Web stack (view state, web session, web view client, content source).
    ModuleLambda(12).invoke(this)
    // App state: Http2Stream, AppStateStore, AppConfigRepository.
    DispatchLambda(3).invoke(this)
    // Onboarding: config loader, welcome/region/notification/consent view models, use cases.
    DispatchLambda(18).invoke(this)
    // Podcasts, e-paper (API, repositories, view models, workers) and the article audio player.
    LambdaDispatcher(2).invoke(this)
    LambdaDispatcher(11).invoke(this)
    LambdaDispatcher(15).invoke(this)
    // Widgets, purchases, bookmarks, core singletons (Json, scopes, dispatchers, stores),
    // regions and deep links.
    AppConfigBlock(1).invoke(this)
    AppConfigBlock(2).invoke(this)
    AppConfigBlock(3).invoke(this)
    AppConfigBlock(8).invoke(this)
    AppConfigBlock(18).invoke(this)
    AppConfigBlock(20).invoke(this)
    // Push topics and the WebView version check.
    ConfigurationLambda(5).invoke(this)
    ConfigurationLambda(6).invoke(this)

    // The backend stage, read once from the "stage" preference; App attaches it to crash reports.
    single<PreferenceStore> { StageResolver(androidContext()).currentStage() }
    // The fallback start screen's view model and the intent builder of DeepLinkActivity.
    viewModel { StartViewModel() }
    factory { AppLinkModelHandler() }
}
