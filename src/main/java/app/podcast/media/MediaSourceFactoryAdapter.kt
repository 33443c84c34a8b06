package app.podcast.media

import androidx.media3.exoplayer.source.ProgressiveMediaSource as S
import androidx.media3.exoplayer.source.MediaSource as a_2
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory as n_2
import androidx.media3.exoplayer.source.MediaSource.Factory as y_2
import androidx.media3.common.MediaItem as G_2

// Wraps the media-source factory so that created sources of type S are wrapped in a
// PositionSeekingSource, which sets the start position of their timeline windows.
class MediaSourceFactoryAdapter(
    val mediaSourceFactory: n_2,
) : y_2 {
    override fun createMediaSource(mediaItem: G_2): a_2 {
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
        // Only sources of type S get the start-position wrapper; any other source is returned
        // exactly as the factory built it.
        val source = if (mediaSource is S) {
            PositionSeekingSource(mediaSource)
        } else {
            mediaSource
        }
        return source
    }

    // The settings and supported types are those of the wrapped factory.
    override fun setDrmSessionManagerProvider(
        drmSessionManagerProvider: androidx.media3.exoplayer.drm.DrmSessionManagerProvider,
    ): y_2 {
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        return this
    }

    override fun setLoadErrorHandlingPolicy(
        loadErrorHandlingPolicy: androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy,
    ): y_2 {
        mediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        return this
    }

    override fun getSupportedTypes(): IntArray = mediaSourceFactory.supportedTypes
}
