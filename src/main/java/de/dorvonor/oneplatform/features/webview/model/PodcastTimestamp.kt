/*
 * Pairs a timestamp with podcast and episode IDs, and checks bits 0 to 2 of seen for timestamp,
 * podcastId and episodeId, throwing MissingFieldException for any absent element.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.MissingFieldException

/**
 * A null podcastId or episodeId fails even when its bit is set, so seen = 7 with a null episodeId
 * still throws.
 */
@Serializable
data class PodcastTimestamp(
    val timestamp: Long,
    val podcastId: String,
    val episodeId: String
) {
    /** Built by the hand-written serializer; all three elements are required. */
    constructor(seen: Int, timestamp: Long, podcastId: String?, episodeId: String?) : this(
        if (seen and 1 != 0) timestamp else throw MissingFieldException("timestamp", SERIAL_NAME_PodcastTimestamp),
        if (seen and 2 != 0 && podcastId != null) podcastId else throw MissingFieldException("podcastId", SERIAL_NAME_PodcastTimestamp),
        if (seen and 4 != 0 && episodeId != null) episodeId else throw MissingFieldException("episodeId", SERIAL_NAME_PodcastTimestamp),
    )
}

/**
 * Serial name used in every MissingFieldException.
 */
private const val SERIAL_NAME_PodcastTimestamp = "de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp"
