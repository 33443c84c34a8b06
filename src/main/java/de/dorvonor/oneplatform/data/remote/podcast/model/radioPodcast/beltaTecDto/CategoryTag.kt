/*
 * Decodes one category tag of a Playable; any absent key decodes as an empty string.
 */
package de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryTag(
    @SerialName("name")
    val name: String = "",
    @SerialName("systemName")
    val systemName: String = ""
)
