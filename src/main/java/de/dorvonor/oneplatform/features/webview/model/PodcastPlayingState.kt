package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable

/**
 * No defaults, so decoding fails if any of the three fields is absent.
 */
@Serializable
data class PodcastPlayingState(
    val isPlaying: Boolean,
    val podcastId: String,
    val episodeId: String
)
