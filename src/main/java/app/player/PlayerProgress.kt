package app.player

import androidx.media3.ui.PlayerControlView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlin.time.Duration

/**
 * The playback positions (in milliseconds) that this control view reports while it shows a
 * player, for as long as the flow is collected.
 */
fun PlayerControlView.progressUpdates(): Flow<Long> = callbackFlow {
    setProgressUpdateListener { position, _ -> trySend(position) }
    awaitClose { setProgressUpdateListener(null) }
}

/**
 * Emits [position] as a percentage of the current episode's duration (the sheet keeps the duration
 * of the last player state it rendered), for the sheet's progress bar. Nothing is emitted while the
 * duration is unknown.
 */
suspend fun FlowCollector<Any?>.emitProgress(sheet: PlayerSheet, position: Long) {
    val duration = sheet._complete.value as? Duration ?: return
    val durationMs = duration.inWholeMilliseconds
    if (durationMs <= 0) return
    emit(position * 100 / durationMs)
}
