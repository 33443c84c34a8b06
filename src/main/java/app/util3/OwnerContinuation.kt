/*
 * Holds the suspended state of the lifecycle wait in LifecycleUtils. On resume, invokeSuspend
 * stores the result, sets label's high bit and calls awaitLifecycle again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.util3

import androidx.lifecycle.p_2
import kotlin.jvm.internal.x_2
import lifecycle.LifecycleUtils

// Continuation state of the lifecycle wait in LifecycleUtils.
class OwnerContinuation(
    completion: kotlin.coroutines.Continuation<Any?>?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var ref: x_2? = null
    var result: Any? = null
    var owner: p_2? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return LifecycleUtils.awaitLifecycle(null, this)
    }
}
