package app.podcast2

import G3.w_2
import kotlin.time.Duration

class SeekIfPlaying(
    private val player: w_2,
    private val episodeId: String,
    private val position: Duration
) {
    fun run() {
        val current = player.a()
        // A null current item or a different id leaves the position unchanged.
        if (current?.a == episodeId) {
            player.Y(
                position.inWholeMilliseconds
            )
        }
    }
}
