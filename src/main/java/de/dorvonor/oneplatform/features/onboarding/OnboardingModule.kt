package de.dorvonor.oneplatform.features.onboarding

import app.data.wrappers.RegionSelectionListener
import app.data.wrappers.RegionPushHandler
import app.modules.intro.IntroSource
import app.modules.intro.IntroUseCase
import app.onboarding2.HomeRegionViewModel
import app.onboarding2.OnboardingLoginViewModel
import app.onboarding2.OnboardingStepStorage
import app.onboarding2.OnboardingViewModel
import app.onboarding2.OnboardingViewModel2
import app.onboarding2.PushViewModel
import app.version.ApiClient
import app.version.VersionFetcher
import config.OnboardingConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import qualifiers.Qualifiers
import version.cache.VersionCache

/**
 * The Koin definitions of the first-run onboarding (OnboardingActivity and its slides) that no other
 * module declares: the store of the steps the user has seen (one per app, kept in the app's
 * private preferences), the view models of the slides (push, consent (CMP), intro, home region,
 * login), and for OnboardingActivity what OnboardingDependencyProvider resolves from its scope: the
 * onboarding config and VersionFetcher (with the onboarding API on the home site and the version
 * cache it writes when the onboarding is finished). CmpManager is in the root module, the
 * OnboardingEventLogger in app.analytics2's analyticsModule. The root module takes this module in
 * next to the others.
 */
val onboardingModule = module {
    single { OnboardingStepStorage(androidContext()) }
    viewModel { PushViewModel(get()) }
    viewModel { OnboardingViewModel2(get(), get(), get(), get()) }

    // The onboarding API on the home site, with the app's HTTP client and serializer.
    single { ApiClient(get(), get(Qualifiers.serializer), get()) }
    single { VersionCache(androidContext()) }
    single { VersionFetcher(get(), get(), get(Qualifiers.appScope), get()) }
    single { OnboardingConfig(get()) }
    factory { IntroUseCase(IntroSource(get())) }
    viewModel { OnboardingViewModel(get(), get(), get()) }

    // The home region slide; a region picked there subscribes the region's push topic.
    single<RegionSelectionListener> { RegionPushHandler(get()) }
    viewModel { HomeRegionViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { OnboardingLoginViewModel(get()) }
}
