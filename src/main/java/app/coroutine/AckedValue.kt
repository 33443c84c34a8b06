package app.coroutine

import kotlinx.coroutines.CompletableDeferred

/**
 * A value handed downstream together with an acknowledgement: SuspendStateMachine (case 17)
 * emits [a] and then completes [b] once that emit has returned, so the producer can wait until
 * the value was taken.
 */
class AckedValue<T>(val a: T, val b: CompletableDeferred<Unit> = CompletableDeferred())
