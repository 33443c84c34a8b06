/*
 * Top-level podcast search response: playables holds Playable entries, searchTag a SearchTag, and
 * each field falls back to its default when its key is absent.
 */
package de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RadioSearchPodcastDto(
    @SerialName("playables")
    val playables: List<Playable> = listOf(),
    @SerialName("searchTag")
    val searchTag: SearchTag = SearchTag(),
    @SerialName("totalCount")
    val totalCount: Int = 0
)
