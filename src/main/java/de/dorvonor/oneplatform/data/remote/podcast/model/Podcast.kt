/*
 * Serializable podcast record with two thumbnail sizes and a preview of latest episodes;
 * totalCount defaults to -1 when no count is supplied.
 */
package de.dorvonor.oneplatform.data.remote.podcast.model

import kotlinx.serialization.Serializable

@Serializable
data class Podcast(
    val id: String,
    val title: String,
    val description: String,
    val thumbnail300: String,
    val thumbnail630: String,
    val thumbnailHighlight: String? = null,
    val totalCount: Int = -1,
    val latestEpisodes: List<Episode> = emptyList(),
) {
    /**
     * Minimal constructor: description becomes an empty string and the remaining properties keep
     * their defaults.
     */
    constructor(
        id: String,
        title: String,
        thumbnail300: String,
        thumbnail630: String,
    ) : this(
        id = id,
        title = title,
        description = "",
        thumbnail300 = thumbnail300,
        thumbnail630 = thumbnail630,
    )
}
