package app.podcast.media

import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.WrappingMediaSource
import androidx.media3.common.Timeline

// Replaces the child timeline with one whose windows start at the position from the
// "MEDIA_METADATA_POSITION_MS" metadata extra; 0 or a missing extra leaves the position unset.
class PositionSeekingSource(
    mediaSource: androidx.media3.exoplayer.source.MediaSource,
) : WrappingMediaSource(mediaSource) {
    override fun onChildSourceInfoRefreshed(
        timeline: Timeline,
    ) {
        // A null extras bundle and a missing key both give 0. That 0 becomes
        // -9223372036854775807L, the value StartPositionTimeline skips, so the child's own window
        // position stays.
        val startPositionMs =
            (
                mediaSource
                    .getMediaItem()
                    .mediaMetadata.extras
                    ?.getLong(
                        "MEDIA_METADATA_POSITION_MS",
                        0L,
                    ) ?: 0L
            ).let {
                when (it) {
                    0L -> -9223372036854775807L
                    else -> Util.msToUs(it)
                }
            }
        refreshSourceInfo(
            /* timeline = */
            StartPositionTimeline(
                /* wrapped = */
                timeline,
                /* startPositionMs = */
                startPositionMs,
            ),
        )
    }
}
