package podcast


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
): SearchResult<RadioSearchPodcastDto> =
    (this as LanguageRepository).api.searchPodcasts(query, count, offset, langTags, client).toSearchResult()

/** Episodes matching [query]. */
suspend fun LanguageDataSource.searchEpisodes(
    query: String,
    count: Int,
    offset: Int,
    langTags: String,
    client: String,
): SearchResult<RadioSearchPodcastEpisodeDto> =
    (this as LanguageRepository).api.searchEpisodes(query, count, offset, langTags, client).toSearchResult()
