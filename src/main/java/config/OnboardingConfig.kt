package config

import app.version.ApiClient

/**
 * The onboarding's part of the news site's app config (config/app/onboarding on the home URL,
 * served through ApiClient's OnboardingApi). OnboardingActivity resolves it from its Koin scope and
 * OnboardingPagesProvider reads it while building the slides.
 */
class OnboardingConfig(val client: ApiClient)
