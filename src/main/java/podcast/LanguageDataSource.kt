package podcast

import app.result2.ResultBase
import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto.RadioSearchPodcastDto
import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.RadioSearchPodcastEpisodeDto

/**
 * The radio podcast search service (RadioSearchApi), as the search paging source asks it:
 * podcasts or episodes matching a query, a page of [count] results from [offset], in the given
 * comma-separated language tags, for the partner [client]. [LanguageRepository] is the one
 * implementation.
 */
interface LanguageDataSource

/** Podcasts matching [query]. */
suspend fun LanguageDataSource.searchPodcasts(
    query: String,
    count: Int,
    offset: Int,
    langTags: String,
    client: String,
): ResultBase<RadioSearchPodcastDto, Unit> =
    (this as LanguageRepository).api.searchPodcasts(query, count, offset, langTags, client)

/** Episodes matching [query]. */
suspend fun LanguageDataSource.searchEpisodes(
    query: String,
    count: Int,
    offset: Int,
    langTags: String,
    client: String,
): ResultBase<RadioSearchPodcastEpisodeDto, Unit> =
    (this as LanguageRepository).api.searchEpisodes(query, count, offset, langTags, client)
