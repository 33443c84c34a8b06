package app.onboarding

import collectors.SessionCollector
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import flows.TransformedFlow
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import app.di4.SettingsKey

class OnboardingTimeoutCoroutine(private val activity: OnboardingActivity) : suspend (CoroutineScope) -> Unit {
  @OptIn(FlowPreview::class)
  override suspend fun invoke(scope: CoroutineScope) {
    val session: SessionHolder = this.activity.sessionRepository
    // Debouncing by 10 ms lets only the last value of a quick burst of consent changes reach the
    // session collector.
    TransformedFlow(session.consent.get(SettingsKey.CONSENT).distinctUntilChanged(), 2)
        .debounce(10.milliseconds)
        .collect(SessionCollector(5, session))
  }
}
