package app.playback

import android.net.Uri
import java.time.LocalDate
import kotlin.time.Duration

/**
 * What the podcast player is doing, as the podcast screens show it: the current episode (the media
 * id of the current item, null when nothing is queued), the player state ([androidx.media3.common.Player]
 * STATE_* value), whether it is playing, the position and duration of the current item, and the
 * podcast it belongs to (null when unknown), and what the player sheet shows of the item (its
 * title, podcast, artwork and release date).
 */
data class PlaybackInfo(
    val episodeId: String?,
    val state: Int,
    val playing: Boolean,
    val position: Duration,
    val duration: Duration,
    val podcastId: String? = null,
    /** The episode's title. */
    val title: String? = null,
    /** The podcast's title (the item's artist). */
    val subtitle: String? = null,
    /** The podcast's artwork. */
    val imageUri: Uri? = null,
    /** The day the episode was published, when the item has its full release date. */
    val publishedAt: LocalDate? = null,
) {
    /** The same as [playing]. */
    val isPlaying: Boolean get() = playing

    /** The same as [state]. */
    val playbackState: Int get() = state
}
