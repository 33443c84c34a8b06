package app.onboarding2

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class ShowDelayedLoadingCoroutine(
    private val controller: OnboardingViewModel2
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Cleared first so no error shows during the wait. It is set only if cmpRequested is still
        // true after 10 seconds.
        controller.errorState.value = false

        delay(10.seconds)

        if (controller.cmpRequested) {
            controller.errorState.value = true
        }
    }
}
