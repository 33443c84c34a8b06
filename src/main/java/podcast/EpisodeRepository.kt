package podcast

import retrofit2.Converter
import app.buildinfo.OutBoundFeedsUrl
import de.dorvonor.oneplatform.data.remote.podcast.model.Episode
import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast
import network.ApiConfig
import network.lazyToRetrofit
import podcast.api.PodcastApi
import javax.inject.Inject

/**
 * Builds its API client once, at construction. Each repository instance owns one PodcastApi.
 */
class EpisodeRepository @Inject constructor(
    apiConfig: ApiConfig,
    dispatcherProvider: Converter.Factory,
    val scope: OutBoundFeedsUrl
) {

    val api: PodcastApi

    init {
        val retrofit by lazy { apiConfig.lazyToRetrofit(dispatcherProvider) }
        // Reading the lazy retrofit here means it is built during construction, not on the first
        // request.
        api = retrofit.create(PodcastApi::class.java)
    }

    /**
     * Fetches a podcast episode together with its parent podcast.
     *
     * @param episodeId The identifier of the podcast episode to be fetched.
     * @return A [Pair] of the parent podcast and the episode.
     */
    suspend fun fetchEpisode(episodeId: String, region: String): Pair<Podcast, Episode> {
        // One request supplies both objects, with the episode's parent fields filling the Podcast.
        // No second lookup happens, and exceptions from the call reach the caller.
        val episode = api.getPodcastEpisode(episodeId, region)
        return Pair(
            Podcast(
                id = episode.parentId,
                title = episode.parentTitle,
                thumbnail300 = episode.parentLogo300,
                thumbnail630 = episode.parentLogo630
            ),
            Episode(
                episodeId = episode.episodeId,
                title = episode.title,
                description = episode.description,
                publishDate = episode.publishDate,
                duration = episode.duration,
                mp3 = episode.url
            )
        )
    }
}
