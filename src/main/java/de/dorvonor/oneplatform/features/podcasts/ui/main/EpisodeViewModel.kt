package de.dorvonor.oneplatform.features.podcasts.ui.main

import androidx.lifecycle.ViewModel
import app.database.PodcastDao
import app.podcast.toPodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import relations.EpisodeWithPosition

/**
 * The podcast tab's latest episodes: the episodes that came with the stored podcast lists, newest
 * first, each with its podcast. [load] follows the stored lists until its coroutine ends.
 */
class EpisodeViewModel(
    private val podcastDao: PodcastDao,
) : ViewModel() {

    private val state = MutableStateFlow<List<LatestEpisode>>(emptyList())

    val stateFlow: StateFlow<List<LatestEpisode>> = state.asStateFlow()

    suspend fun load() {
        podcastDao.getPodcastLists().collect { lists ->
            state.value = lists.flatMapIndexed { groupIndex, group ->
                group.podcasts.mapIndexed { itemIndex, wrapper ->
                    val podcast = wrapper.podcast
                    val item = PodcastItem(
                        podcast.id, podcast.title, itemIndex, groupIndex, podcast.description,
                        podcast.thumbnailSmall, podcast.thumbnailBig, podcast.thumbnailHighlight,
                    )
                    wrapper.episodes.map { LatestEpisode(item, EpisodeWithPosition(it, null).toPodcastEpisode()) }
                }.flatten()
            }
                .distinctBy { it.episode.episodeId }
                .sortedByDescending { it.episode.pubDate }
        }
    }
}

/** An episode of the podcast tab with the podcast it belongs to. */
data class LatestEpisode(val podcast: PodcastItem, val episode: PodcastEpisode)
