package app.modules.intro

import app.result.ApiResult
import app.result.SuccessResult
import app.version.VersionFetcher
import de.dorvonor.oneplatform.features.onboarding.data.model.Onboarding

/**
 * The onboarding's intro slide's data (OnboardingViewModel): [source] loads the onboarding part
 * of the app config from the home site.
 */
class IntroUseCase(val source: IntroSource)

/**
 * Loads the intro: the onboarding config that VersionFetcher fetches (config/app/onboarding on the
 * home site); a success carries its Intro as data, an error or loading result is passed on as it
 * came.
 */
class IntroSource(private val fetcher: VersionFetcher) {
    suspend fun load(): ApiResult = when (val result = fetcher.fetchVersion()) {
        is SuccessResult -> result.copy(data = (result.data as Onboarding).intro)
        else -> result
    }
}
