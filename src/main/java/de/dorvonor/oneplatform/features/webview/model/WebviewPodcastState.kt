/*
 * Serializable podcast playback snapshot with no defaults, so decoding needs all five fields
 * present.
 */
package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable
import webview.PodcastPlayState

@Serializable
data class WebviewPodcastState(
    val podcastId: String,
    val episodeId: String,
    val timestamp: Long,
    val playState: PodcastPlayState,
    val duration: Long,
)
