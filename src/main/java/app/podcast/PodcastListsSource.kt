package app.podcast

import app.remote.toEpisodeData
import app.util5.UiHelpers
import de.dorvonor.oneplatform.data.remote.podcast.model.Episode
import de.dorvonor.oneplatform.data.remote.podcast.model.PodcastList
import podcast.EpisodeEntity
import podcast.EpisodeRepository
import podcast.api.PodcastApi

/** The podcast feed service that [loadPodcastListsJob] reads the podcast lists from. */
val EpisodeRepository.service: PodcastApi
    get() = api

/** The feed's podcast lists (PodcastApi.getPodcastList). */
suspend fun PodcastApi.getPodcastLists(): List<PodcastList> = getPodcastList()

/** The feed's [episodes] of the podcast [podcastId] as rows of the podcast database. */
fun UiHelpers.mapEpisodes(podcastId: String, episodes: List<Episode>): List<EpisodeEntity> =
    episodes.map { it.toEpisodeData(podcastId) }
