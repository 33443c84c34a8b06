package app.playback

import kotlin.time.Duration

/**
 * What the podcast player is doing, as the podcast screens show it: the current episode (the media
 * id of the current item, null when nothing is queued), the player state ([androidx.media3.common.Player]
 * STATE_* value), whether it is playing, the position and duration of the current item, and the
 * podcast it belongs to (null when unknown).
 */
data class PlaybackInfo(
    val episodeId: String?,
    val state: Int,
    val playing: Boolean,
    val position: Duration,
    val duration: Duration,
    val podcastId: String? = null,
) {
    /** The same as [playing]. */
    val isPlaying: Boolean get() = playing
}
