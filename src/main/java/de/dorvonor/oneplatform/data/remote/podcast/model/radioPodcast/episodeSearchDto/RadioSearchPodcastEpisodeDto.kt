/*
 * Episode search response; absent keys decode to an empty episodes list and a totalCount of zero.
 */
package de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto

import kotlinx.serialization.Serializable

@Serializable
data class RadioSearchPodcastEpisodeDto(
    val episodes: List<Episode> = emptyList(),
    val totalCount: Int = 0,
)
