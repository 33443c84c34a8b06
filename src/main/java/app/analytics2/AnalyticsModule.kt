package app.analytics2

import analytics.logs.AnalyticsLogStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The Koin definitions of the app's analytics that are in the build: the store of the onboarding
 * events kept while consent is missing (one per app), and the onboarding's event logger, a factory
 * as in the first commit's onboarding definitions (DispatchLambda 16). The root module takes this
 * module in next to the others.
 */
val analyticsModule = module {
    single { AnalyticsLogStore(androidContext()) }
    factory { OnboardingEventLogger(get(), get()) }
}
