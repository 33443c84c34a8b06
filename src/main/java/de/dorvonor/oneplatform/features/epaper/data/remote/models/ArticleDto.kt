/*
 * Article payload in which every field has a default, so missing JSON keys become empty strings or
 * an empty asset list.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class ArticleDto(
    val author: String = "",
    val body: String = "",
    val title: String = "",
    val assets: List<Asset> = emptyList(),
    val department: String = "",
    val headline: String = "",
    val subline: String = ""
)
