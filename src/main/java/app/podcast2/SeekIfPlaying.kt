package app.podcast2

import androidx.media3.session.MediaController as w_2
import kotlin.time.Duration

class SeekIfPlaying(
    private val player: w_2,
    private val episodeId: String,
    private val position: Duration
) {
    fun run() {
        val current = player.currentMediaItem
        // A null current item or a different id leaves the position unchanged.
        if (current?.mediaId == episodeId) {
            player.seekTo(
                position.inWholeMilliseconds
            )
        }
    }
}
