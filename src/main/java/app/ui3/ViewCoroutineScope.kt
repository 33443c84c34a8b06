/*
 * Couples a View and its input-session host to the parent scope's coroutine context.
 * awaitAndCollect runs a CancellingSessionBlock inside a child coroutineScope, handing it the
 * shared pendingJob reference and a collector that calls frameAwaitnew, which suspends until
 * cancellation.
 */
package app.ui3

import android.view.View
import callbacks.SwitchLambda
import editing.EditorBinding
import inputservice.InputSessionHost
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import sessions.CancellingSessionBlock

class ViewCoroutineScope(
    val view: View,
    val frameClock: InputSessionHost,
    val parentScope: CoroutineScope
) : CoroutineScope {
    val pendingJob = AtomicReference<Any?>(null)

    /**
     * Returning the parent's context means coroutines launched here become children of the
     * parent's Job.
     */
    override val coroutineContext: CoroutineContext
        get() = parentScope.coroutineContext

    suspend fun awaitAndCollect(flow: EditorBinding): Nothing {
        val onEach = SwitchLambda(flow, 18, this)
        val collect: suspend (ActiveInputSession) -> Nothing = { session -> frameAwaitnew(this, session) }

        coroutineScope(CancellingSessionBlock(onEach, pendingJob, collect, null))
    }
}
