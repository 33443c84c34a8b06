package app.onboarding

import app.analytics2.OnboardingEventLogger
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import app.di4.SettingsKey

class OnboardingTimeoutCoroutine(private val activity: OnboardingActivity) : suspend (CoroutineScope) -> Unit {
  @OptIn(FlowPreview::class)
  override suspend fun invoke(scope: CoroutineScope) {
    val session: OnboardingEventLogger = this.activity.sessionRepository
    // Debouncing by 10 ms lets only the last value of a quick burst of consent changes reach the
    // session collector, which sends the onboarding events cached while consent was missing.
    session.consent.get(SettingsKey.CONSENT).distinctUntilChanged().filter { it == true }
        .debounce(10.milliseconds)
        .collect { session.logCachedEvents() }
  }
}
