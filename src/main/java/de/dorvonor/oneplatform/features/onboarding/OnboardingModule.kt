package de.dorvonor.oneplatform.features.onboarding

import app.onboarding2.OnboardingStepStorage
import app.onboarding2.OnboardingViewModel2
import app.onboarding2.PushViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The Koin definitions of the first-run onboarding (OnboardingActivity and its slides) that no other
 * module declares: the store of the steps the user has seen (one per app, kept in the app's
 * private preferences), the push slide's view model (PushNotificationFragment resolves it with
 * getViewModel), and the consent (CMP) slide's view model, on the app's connectivity, the PUR
 * controller, CmpManager and the onboarding's event logger. The root module takes this module in
 * next to the others.
 *
 * Still to come here as their files come into the build (build/excluded.txt): the login slide's
 * OnboardingLoginViewModel (BaseOnboardingFragment.kt), HomeRegionViewModel, OnboardingViewModel,
 * and for OnboardingActivity the OnboardingConfig and VersionFetcher that
 * OnboardingDependencyProvider resolves from its scope (CmpManager is in the root module, the
 * OnboardingEventLogger in app.analytics2's analyticsModule).
 */
val onboardingModule = module {
    single { OnboardingStepStorage(androidContext()) }
    viewModel { PushViewModel(get()) }
    viewModel { OnboardingViewModel2(get(), get(), get(), get()) }
}
