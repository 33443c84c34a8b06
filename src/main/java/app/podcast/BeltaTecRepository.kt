package app.podcast

import androidx.paging.PagingSource
import features.podcasts.search.EpisodeSearchPagingSource
import podcast.LanguageDataSource

/**
 * The radio podcast search (BeltaTec) as the search page pages it: the podcasts matching a query,
 * each paired with the search's total hit count, from [languageDataSource] (RadioSearchApi).
 */
class BeltaTecRepository(private val languageDataSource: LanguageDataSource) {

    /** A paging source of the podcasts ([Playable][de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.beltaTecDto.Playable]) found for [query]. */
    fun searchEpisodes(query: String): PagingSource<Int, Pair<*, *>> =
        EpisodeSearchPagingSource(query, languageDataSource, PODCAST_SEARCH)

    private companion object {
        /** EpisodeSearchPagingSource's mode for podcasts (0 pages episodes). */
        const val PODCAST_SEARCH = 1
    }
}
