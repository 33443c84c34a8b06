/*
 * Holds an input session open until cancelled: it starts the frame clock's platform input,
 * publishes a fresh InputSession into the clock's shared currentSession reference, then registers
 * a SwitchLambda as the cancellation handler.
 */
package app.ui3

import callbacks.SwitchLambda
import inputservice.InputSession
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun frameAwaitnew(scope: ViewCoroutineScope, session: ActiveInputSession): Nothing {
    // Never resumes; the session ends when this coroutine is cancelled.
    return suspendCancellableCoroutine<Nothing> { cont ->
        val clock = scope.frameClock
        val platformInput = clock.platformInput
        platformInput.start()

        val runnable = InputSession(clock, platformInput)
        clock.currentSession.set(runnable)

        cont.invokeOnCancellation(SwitchLambda(session, 19, scope))
    }
}
