/*
 * Article from search results, decoded with kotlinx.serialization. Every field is required, and
 * publicationDate is decoded as a LocalDate.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class Article(
    val queryId: Long,
    val articleId: Long,
    val editionDefId: Int,
    val publicationDate: LocalDate,
    val pageNumber: Int,
    val pageDocId: Long,
    val title: String,
    val body: String
)
