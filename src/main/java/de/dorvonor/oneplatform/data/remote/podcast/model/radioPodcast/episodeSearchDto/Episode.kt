/*
 * Episode entry from a radio podcast search response that carries the parent's logo in six sizes;
 * publishDate goes through the file-wide DateSerializer.
 */
@file:UseSerializers(app.serial.time.DateSerializer::class)

package de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto

import kotlinx.serialization.UseSerializers
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * All properties have defaults, so absent JSON keys decode to empty strings, zero, false or null
 * rather than failing.
 */
@Serializable
data class Episode(
    val contentFormat: String = "",
    val description: String = "",
    val duration: Int = 0,
    val id: String = "",
    val logo: String = "",
    val parentId: String = "",
    val parentLogo: String = "",
    val parentLogo100x100: String = "",
    val parentLogo1200x1200: String = "",
    val parentLogo175x175: String = "",
    val parentLogo300x300: String = "",
    val parentLogo44x44: String = "",
    val parentLogo630x630: String = "",
    val parentTitle: String = "",
    val publishDate: Date? = null,
    val seoRelevant: Boolean = false,
    val title: String = "",
    val url: String = "",
)
