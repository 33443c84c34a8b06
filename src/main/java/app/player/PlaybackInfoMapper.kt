package app.player

import androidx.media3.common.C
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import app.playback.PlaybackInfo
import java.time.LocalDate
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * A snapshot of this player for the podcast screens. An unknown duration is [Duration.ZERO].
 */
fun Player.getPlaybackInfo(): PlaybackInfo {
    val durationMs = duration
    return PlaybackInfo(
        episodeId = currentMediaItem?.mediaId,
        state = playbackState,
        playing = isPlaying,
        position = currentPosition.coerceAtLeast(0L).milliseconds,
        duration = if (durationMs == C.TIME_UNSET) Duration.ZERO else durationMs.milliseconds,
        podcastId = currentMediaItem?.mediaMetadata?.extras?.getString("MEDIA_METADATA_EXTRA_PODCAST_ID"),
        title = mediaMetadata.title?.toString(),
        subtitle = mediaMetadata.artist?.toString(),
        imageUri = mediaMetadata.artworkUri,
        publishedAt = mediaMetadata.releaseDate(),
    )
}

/** The release date of the item (PodcastEpisode.toMediaItem sets day, month and year together). */
private fun MediaMetadata.releaseDate(): LocalDate? {
    val year = releaseYear ?: return null
    val month = releaseMonth ?: return null
    val day = releaseDay ?: return null
    return LocalDate.of(year, month, day)
}
