/*
 * Exposes a raw source as a byte channel: reads suspend while a loop fills the buffer in a child
 * job of the parent context, and closing cancels that job and closes the source.
 */
package app.stream

import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import hg.a_2
import hg.b_2
import hg.i_2
import io.ktor.utils.io.A_2
import io.ktor.utils.io.n_2
import java.io.IOException
import kotlin.coroutines.CoroutineContext

// Byte channel that fills its buffer from a raw source on demand, in its own job below the parent context.
internal class RawSourceByteChannel(
    val rawSource: b_2,
    parent: CoroutineContext,
) : n_2 {
    var closeCause: A_2? = null

    val buffer = a_2()
    val writeChannel = Job(parent[Job])
    val scope = parent + writeChannel + kotlinx.coroutines.CoroutineName("RawSourceChannel")

    override val d: i_2
        get() = buffer

    override val a: Throwable?
        get() = closeCause?.a()

    override fun c(e: Throwable?) {
        // Only the first close counts; later calls leave the recorded cause, the job and the
        // source as they are.
        if (closeCause != null) return
        writeChannel.cancel(kotlinx.coroutines.CancellationException(e?.message ?: "Channel was cancelled", e))
        rawSource.close()
        closeCause = A_2(IOException(e?.message ?: "Channel was cancelled", e))
    }

    override val e: Boolean
        get() = closeCause != null && buffer.j0()

    override suspend fun b(j: Int): Boolean {
        // After closing, b returns true at once without running the read loop.
        if (closeCause != null) return true

        withContext(scope, ReadLoop(this, j, null))
        return Eg.l.M(buffer) >= j
    }
}
