package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * Passes a value on only when at least [windowDuration] has passed since the last value passed on;
 * the values in between are dropped.
 */
fun <T> Flow<T>.throttleFirst(windowDuration: Duration): Flow<T> = flow {
    var lastEmission: TimeSource.Monotonic.ValueTimeMark? = null
    collect { value ->
        val last = lastEmission
        if (last == null || last.elapsedNow() >= windowDuration) {
            lastEmission = TimeSource.Monotonic.markNow()
            emit(value)
        }
    }
}
