package app.playback2

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

// Bridges between Guava futures (what media3 returns) and coroutine Deferreds, as
// kotlinx-coroutines-guava does.

private class FutureDeferred<T>(
    val future: ListenableFuture<T>,
    private val deferred: CompletableDeferred<T>,
) : Deferred<T> by deferred

/** A Deferred completed with the future's value, failure or cancellation. */
fun <T> ListenableFuture<T>.asDeferred(): Deferred<T> {
    val deferred = CompletableDeferred<T>()
    addListener({
        try {
            deferred.complete(get())
        } catch (e: ExecutionException) {
            deferred.completeExceptionally(e.cause ?: e)
        } catch (e: CancellationException) {
            deferred.cancel(e)
        } catch (e: Throwable) {
            deferred.completeExceptionally(e)
        }
    }, MoreExecutors.directExecutor())
    // Cancelling the Deferred cancels the future.
    deferred.invokeOnCompletion { if (deferred.isCancelled) cancel(false) }
    return FutureDeferred(this, deferred)
}

/**
 * The future behind this Deferred when it came from [asDeferred]; otherwise a future completed
 * with the Deferred's result.
 */
@Suppress("OPT_IN_USAGE")
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
    if (this is FutureDeferred<T>) return future
    val future = SettableFuture.create<T>()
    invokeOnCompletion { cause ->
        when {
            cause is CancellationException -> future.cancel(false)
            cause != null -> future.setException(cause)
            else -> future.set(getCompleted())
        }
    }
    return future
}
