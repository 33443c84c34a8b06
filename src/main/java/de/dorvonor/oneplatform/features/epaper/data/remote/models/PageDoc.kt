/*
 * Ties a page document id to its update time and its list of URLs.
 */
package de.dorvonor.oneplatform.features.epaper.data.remote.models

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class PageDoc(
    val id: Long,
    val updateTs: LocalDateTime,
    val pageDocUrls: List<PageDocUrl>
)
