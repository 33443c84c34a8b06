package app.main

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Every install state the update manager reports is sent into this producer until the channel is
 * closed; the listener is then unregistered.
 */
suspend fun ProducerScope<*>.registerListener(listenerRegistry: AppUpdateManager) {
    val sourceHolder = SourceHolder(this)
    @Suppress("UNCHECKED_CAST")
    val listener = InstallStateUpdatedListener { state ->
        (sourceHolder.source as ProducerScope<InstallState>).trySend(state)
    }
    listenerRegistry.registerListener(listener)

    // Suspends until the channel is closed, then runs the unregister block.
    awaitClose { listenerRegistry.unregisterListener(listener) }
}
