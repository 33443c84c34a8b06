package app.onboarding

import app.di4.ConsentProvider
import app.di4.SettingsKey
import kotlinx.coroutines.CoroutineScope

/**
 * Marks the onboarding as done in the app's settings (SettingsKey.START): the next start reads it
 * (WebViewVersionViewModel's PushTopicsCollector) and no longer opens the onboarding. Launched in
 * the app's scope when the last slide is left, so the write outlives the finishing activity.
 */
class OnboardingDoneCoroutine(
    private val settings: ConsentProvider,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        settings.put(SettingsKey.START, true)
    }
}
