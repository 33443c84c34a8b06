/*
 * Mirrors a flow into a ProduceStateScope, but only while the lifecycle is at or above the given
 * state, restarting collection each time it returns there.
 */
package cmp.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle



import androidx.compose.runtime.ProduceStateScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class LifecycleOwnerCollector(
    private val lifecycle: Lifecycle,
    private val owner: Lifecycle.State,
    private val context: CoroutineContext,
    private val flow: Flow<*>
) {
    suspend fun collect(scope: ProduceStateScope<Any?>) {
        // The block is cancelled when the lifecycle drops below owner and rerun when it climbs
        // back, so each rerun collects flow from its start.
        lifecycle.repeatOnLifecycle(owner) {
            // With an empty context there is no withContext switch, so collection stays on the
            // caller's context.
            if (context == EmptyCoroutineContext) {
                flow.collect { scope.value = it }
            } else {
                withContext(context) {
                    flow.collect { scope.value = it }
                }
            }
        }
    }
}
