package app.playback2

import kotlin.time.Duration

/**
 * A jump of the podcast player's position (a seek, an automatic move to the next item, ...): the
 * media3 discontinuity reason and the positions before and after.
 */
data class PositionChange(
    val reason: Int,
    val oldPositionMs: Duration,
    val newPositionMs: Duration,
)
