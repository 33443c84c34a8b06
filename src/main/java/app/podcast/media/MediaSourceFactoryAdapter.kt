package app.podcast.media

import Q2.S
import Q2.a_2
import Q2.n_2
import Q2.y_2
import z2.G_2

// Wraps the media-source factory so that created sources of type S are wrapped in a
// PositionSeekingSource, which sets the start position of their timeline windows.
class MediaSourceFactoryAdapter(
    val mediaSourceFactory: n_2,
) : y_2 {
    override fun c(mediaItem: G_2): a_2 {
        val mediaSource = mediaSourceFactory.c(mediaItem)
        // Only sources of type S get the start-position wrapper; any other source is returned
        // exactly as the factory built it.
        val source = if (mediaSource is S) {
            PositionSeekingSource(mediaSource)
        } else {
            mediaSource
        }
        return source
    }
}
