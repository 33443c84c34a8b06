/*
 * Seeks the player to the given position in milliseconds, where 1.5 s becomes 1500.
 */
package app.podcast2

import androidx.media3.session.MediaController
import kotlin.time.Duration

class SeekIfPlaying(
    private val player: MediaController,
    private val episodeId: String,
    private val position: Duration
) {
    fun run() {
        val current = player.currentMediaItem
        // If a different item or nothing is loaded, no seek happens.
        if (current?.mediaId == episodeId) {
            player.seekTo(
                position.inWholeMilliseconds
            )
        }
    }
}
