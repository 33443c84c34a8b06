package app.podcast.media

import androidx.media3.exoplayer.source.ForwardingTimeline
import androidx.media3.common.Timeline

// A timeline whose windows take the given start position unless it is unset.
class StartPositionTimeline(
    wrapped: Timeline,
    val startPositionMs: Long,
) : ForwardingTimeline(wrapped) {
    override fun getWindow(
        i: Int,
        window: Timeline.Window,
        positionProjection: Long,
    ): Timeline.Window {
        // The wrapped timeline fills the window first, so the start position written into k
        // afterwards wins.
        super.getWindow(i, window, positionProjection)
        if (startPositionMs != -9223372036854775807L) {
            window.defaultPositionUs = startPositionMs
        }
        return window
    }
}
