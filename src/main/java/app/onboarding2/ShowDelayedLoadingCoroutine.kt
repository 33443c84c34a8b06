/*
 * Clears the controller's errorState, waits ten seconds and then sets errorState to true if
 * cmpRequested is true at that moment. A request still pending after that wait therefore ends with
 * the error flag set.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.time.Duration.Companion.seconds

internal class ShowDelayedLoadingCoroutine(
    private val controller: OnboardingViewModel2
) : suspend (CoroutineScope) -> Unit {
    /** The form OnboardingViewModel2.loadCmp launches it in (with the continuation it ignores). */
    constructor(
        controller: OnboardingViewModel2,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(controller)

    override suspend fun invoke(scope: CoroutineScope) {
        controller.errorState.value = false

        // delay suspends without blocking a thread, and cancelling the launching job during the
        // wait skips the check.
        delay(10.seconds)

        if (controller.cmpRequested) {
            controller.errorState.value = true
        }
    }
}
