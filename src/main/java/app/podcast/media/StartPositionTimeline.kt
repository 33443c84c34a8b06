package app.podcast.media

import androidx.media3.exoplayer.source.ForwardingTimeline as o_2
import androidx.media3.common.Timeline.Window as d0_2
import androidx.media3.common.Timeline as e0_2

// A timeline whose windows take the given start position unless it is unset.
class StartPositionTimeline(
    wrapped: e0_2,
    val startPositionMs: Long,
) : o_2(wrapped) {
    override fun getWindow(
        i: Int,
        window: d0_2,
        positionProjection: Long,
    ): d0_2 {
        // The wrapped timeline fills the window first, so the start position written into k
        // afterwards wins.
        super.getWindow(i, window, positionProjection)
        if (startPositionMs != -9223372036854775807L) {
            window.defaultPositionUs = startPositionMs
        }
        return window
    }
}
