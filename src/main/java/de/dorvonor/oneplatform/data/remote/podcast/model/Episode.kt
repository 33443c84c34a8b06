/*
 * Serializable podcast episode record; the file-level annotation sends every Date property here,
 * pubDate, through app.serial.time.DateSerializer.
 */
@file:UseSerializers(app.serial.time.DateSerializer::class)

package de.dorvonor.oneplatform.data.remote.podcast.model

import kotlinx.serialization.UseSerializers
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class Episode(
    val episodeId: String,
    val title: String,
    val description: String? = null,
    val pubDate: Date? = null,
    val episode: Int,
    val duration: Int? = null,
    val mp3: String,
) {
    /**
     * Secondary constructor for callers without an episode number: it fills episode with 0, and
     * takes the date as publishDate though the property is pubDate.
     */
    constructor(
        episodeId: String,
        title: String,
        description: String?,
        publishDate: Date?,
        duration: Int?,
        mp3: String,
    ) : this(episodeId, title, description, publishDate, 0, duration, mp3)
}
