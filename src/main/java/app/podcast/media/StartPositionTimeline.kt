package app.podcast.media

import Q2.o_2
import z2.d0_2
import z2.e0_2

// A timeline whose windows take the given start position unless it is unset.
class StartPositionTimeline(
    wrapped: e0_2,
    val startPositionMs: Long,
) : o_2(wrapped) {
    override fun m(
        i: Int,
        window: d0_2,
        positionProjection: Long,
    ): d0_2 {
        // The wrapped timeline fills the window first, so the start position written into k
        // afterwards wins.
        super.m(i, window, positionProjection)
        if (startPositionMs != -9223372036854775807L) {
            window.k = startPositionMs
        }
        return window
    }
}
