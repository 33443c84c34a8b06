/*
 * Decodes one podcast entry of a search result, held in RadioSearchPodcastDto.playables;
 * categoryTags nests CategoryTag objects.
 */
package de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode as empty strings or lists, lastModified 0,
 * playable true and seoRelevant false.
 */
@Serializable
data class Playable(
    @SerialName("author")
    val author: String = "",
    @SerialName("categories")
    val categories: List<String> = listOf(),
    @SerialName("categoryTags")
    val categoryTags: List<CategoryTag> = listOf(),
    @SerialName("id")
    val id: String = "",
    @SerialName("lastModified")
    val lastModified: Int = 0,
    @SerialName("logo100x100")
    val logo100x100: String = "",
    @SerialName("logo300x300")
    val logo300x300: String = "",
    @SerialName("logo630x630")
    val logo630x630: String = "",
    @SerialName("name")
    val name: String = "",
    @SerialName("playable")
    val playable: Boolean = true,
    @SerialName("seoRelevant")
    val seoRelevant: Boolean = false
)
