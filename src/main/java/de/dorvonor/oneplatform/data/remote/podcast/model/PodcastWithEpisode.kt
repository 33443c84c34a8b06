/*
 * Flat serializable record pairing one episode's fields with its parent podcast's id, title and
 * 300 and 630 logo URLs; publishDate goes through the file-wide DateSerializer.
 */
@file:UseSerializers(app.serial.time.DateSerializer::class)

package de.dorvonor.oneplatform.data.remote.podcast.model

import kotlinx.serialization.UseSerializers
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class PodcastWithEpisode(
    val episodeId: String,
    val title: String,
    val description: String? = null,
    val publishDate: Date? = null,
    val duration: Int? = null,
    val url: String,
    val parentId: String,
    val parentTitle: String,
    val parentLogo300: String,
    val parentLogo630: String,
)
