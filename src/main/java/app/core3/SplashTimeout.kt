package app.core3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.nanoseconds

// Wartet begrenzt auf den Seitenzustand und markiert ihn sonst als unvollständig
class SplashTimeout(private val holder: PageStateHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // AwaitLaunch never returns, so this call always ends with the timeout exception or
            // with outer cancellation.
            withTimeout((TimeoutDefaults.timeout shr 1).nanoseconds, AwaitLaunch(holder))
        } catch (e: TimeoutCancellationException) {
            // Reaching this point is the expected outcome when loading takes longer than the
            // timeout.
            timber.log.Timber.w("Splashscreen finished before webview loaded completely.")
            holder.mutableState.compareAndSet(WebViewInitState.LOADING, WebViewInitState.INCOMPLETE)  // Nur setzen, wenn noch kein Zustand vorliegt
        }
    }
}
