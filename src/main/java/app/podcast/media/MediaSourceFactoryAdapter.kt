package app.podcast.media

import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.common.MediaItem

// Wraps the media-source factory so that created sources of type ProgressiveMediaSource are wrapped in a
// PositionSeekingSource, which sets the start position of their timeline windows.
class MediaSourceFactoryAdapter(
    val mediaSourceFactory: DefaultMediaSourceFactory,
) : MediaSource.Factory {
    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
        // Only sources of type ProgressiveMediaSource get the start-position wrapper; any other source is returned
        // exactly as the factory built it.
        val source = if (mediaSource is ProgressiveMediaSource) {
            PositionSeekingSource(mediaSource)
        } else {
            mediaSource
        }
        return source
    }

    // The settings and supported types are those of the wrapped factory.
    override fun setDrmSessionManagerProvider(
        drmSessionManagerProvider: androidx.media3.exoplayer.drm.DrmSessionManagerProvider,
    ): MediaSource.Factory {
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        return this
    }

    override fun setLoadErrorHandlingPolicy(
        loadErrorHandlingPolicy: androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy,
    ): MediaSource.Factory {
        mediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        return this
    }

    override fun getSupportedTypes(): IntArray = mediaSourceFactory.supportedTypes
}
