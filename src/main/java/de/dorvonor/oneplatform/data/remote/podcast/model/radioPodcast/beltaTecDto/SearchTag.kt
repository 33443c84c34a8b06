/*
 * Decodes the searchTag object of RadioSearchPodcastDto; absent keys, or an absent searchTag, give
 * empty strings.
 */
package de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchTag(
    @SerialName("name")
    val name: String = "",
    @SerialName("systemName")
    val systemName: String = ""
)
