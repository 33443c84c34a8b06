package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable

/**
 * No defaults: input missing any field fails to deserialize.
 */
@Serializable
data class PodcastTimestamp(
    val timestamp: Long,
    val podcastId: String,
    val episodeId: String
)
