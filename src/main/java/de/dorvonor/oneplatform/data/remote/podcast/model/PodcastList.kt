/*
 * Titled, typed group of podcasts whose list is read and written through PodcastListSerializer
 * instead of the default list serializer.
 */
package de.dorvonor.oneplatform.data.remote.podcast.model

import kotlinx.serialization.Serializable

@Serializable
data class PodcastList(
    val title: String? = null,
    val type: Type? = null,
    @Serializable(with = PodcastListSerializer::class)
    val podcasts: List<Podcast> = emptyList(),
)
