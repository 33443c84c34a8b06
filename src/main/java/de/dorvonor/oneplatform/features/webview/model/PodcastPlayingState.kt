/*
 * Carries a podcast's playing flag with its podcast and episode IDs, and rejects any missing or
 * null element with MissingFieldException.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.MissingFieldException

/**
 * Bits in seen follow the property order (isPlaying bit 0, podcastId bit 1, episodeId bit 2), not
 * the secondary constructor's parameter order, so seen = 3 throws for episodeId.
 */
@Serializable
data class PodcastPlayingState(
    val isPlaying: Boolean,
    val podcastId: String,
    val episodeId: String
) {
    /** Built by the hand-written serializer; all three elements are required. */
    constructor(podcastId: String?, seen: Int, episodeId: String?, isPlaying: Boolean) : this(
        if (seen and 1 != 0) isPlaying else throw MissingFieldException("isPlaying", SERIAL_NAME_PodcastPlayingState),
        if (seen and 2 != 0 && podcastId != null) podcastId else throw MissingFieldException("podcastId", SERIAL_NAME_PodcastPlayingState),
        if (seen and 4 != 0 && episodeId != null) episodeId else throw MissingFieldException("episodeId", SERIAL_NAME_PodcastPlayingState),
    )
}

/**
 * Serial name reported in each MissingFieldException.
 */
private const val SERIAL_NAME_PodcastPlayingState = "de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState"
