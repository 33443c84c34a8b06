package cmp.lifecycle

import androidx.lifecycle.Y_2
import androidx.lifecycle.o_2
import androidx.lifecycle.p_2

import b0.J0
import androidx.compose.runtime.ProduceStateScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class LifecycleOwnerCollector(
    private val lifecycle: p_2,
    private val owner: o_2,
    private val context: CoroutineContext,
    private val flow: Flow<*>
) {
    suspend fun collect(scope: ProduceStateScope<Any?>) {
        Y_2.k(lifecycle, owner) {
            // With an empty context there is no withContext switch, so collection stays on the
            // caller's context; J0 gets 2 here, 3 below.
            if (context == EmptyCoroutineContext) {
                flow.collect(J0(scope, 2))
            } else {
                withContext(context) {
                    flow.collect(J0(scope, 3))
                }
            }
        }
    }
}
