/*
 * Converts each position discontinuity into a PositionChange and sends it to the producer.
 */
package app.playback2

import androidx.media3.common.Player
import timber.log.Timber
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class PositionChangeListener(
    private val listener: ProducerScope<PositionChange>
) : Player.Listener {
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // The raw reason code is passed through, and positions become Durations: 12000 ms and
        // 45500 ms become 12s and 45.5s.
        val positionChange = PositionChange(
            reason,
            oldPosition.positionMs.toDuration(DurationUnit.MILLISECONDS),
            newPosition.positionMs.toDuration(DurationUnit.MILLISECONDS)
        )
        // Send failures are only logged, and the event is lost.
        listener.trySend(positionChange)
            .onFailure { Timber.e(it, "Error sending isPlaying state") }
    }
}
