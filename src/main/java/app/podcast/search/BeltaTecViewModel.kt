/*
 * Backs an episode search screen. Queries sent to queryChannel are paged by
 * EpisodeSearchPagingSource, and each Episode becomes an EpisodeSearchResultItem while totalHits
 * is written into state. The paged flow is cached in viewModelScope and combined with the
 * controller's playback flow, so every item is re-marked by ItemStateMapper when playback changes.
 * Screen events start searches and retries, toggle playback or store the selected item. The
 * controller connection is opened when the view model is built and released in onCleared.
 */
package app.podcast.search

import kotlinx.coroutines.flow.distinctUntilChanged
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import app.channels.QueryChannel
import app.core4.BaseStateViewModel
import app.playback2.MediaControllerFactory
import app.podcast2.EpisodePlayer
import app.podcast2.PlaybackEpisodeRepository
import app.podcast2.SearchRepository
import app.podcasts.EpisodeSearchResultItem
import de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.Episode
import features.podcasts.search.EpisodeSearchPagingSource
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.time.ZoneId

internal class BeltaTecViewModel @Inject constructor(
    context: Context,
    private val episodeRepository: EpisodePlayer,
    private val searchRepository: SearchRepository,
    private val searchSource: PlaybackEpisodeRepository,
) : BaseStateViewModel<SearchState, ScreenEvent>(SearchState(0)) {
    /**
     * Opened once per view model. Play/pause clicks await it, and onCleared disconnects it.
     */
    private val database = MediaControllerFactory.connect(context)

    /**
     * distinctUntilChanged skips repeated equal playback states, so the cached paging data is not
     * re-mapped for them.
     */
    private val playbackFlow = MediaControllerFactory
        .toPlaybackFlow(database).distinctUntilChanged()

    private val queryChannel = QueryChannel<EpisodeSearchResultItem, Episode>(
        factory = { EpisodeSearchPagingSource(it, searchSource.languageDataSource, 0) },

        collector = { (episode, totalHits) ->
            reduceState { copy(totalHits = totalHits) }
            episode.let { e ->
                EpisodeSearchResultItem(
                    id = e.id,
                    parentId = e.parentId,
                    thumbnailSmall = e.parentLogo300x300,
                    thumbnailBig = e.parentLogo630x630,
                    duration = e.duration,
                    title = e.title,
                    description = e.description,
                    parentTitle = e.parentTitle,
                    publishDate = e.publishDate?.toInstant()?.atZone(ZoneId.systemDefault())
                        ?.toLocalDateTime(),
                    url = e.url,
                )
            }
        }
    )

    // Pairs the cached search results with the current playback state.
    internal val searchStore = queryChannel.flow
        .cachedIn(viewModelScope)
        .combine(playbackFlow) { pagingData, playerState ->
            pagingData.map { ItemStateMapper(playerState)(it) }
        }

    override fun onCleared() {
        MediaControllerFactory.disconnect(database)
    }

    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            is PerformSearch -> queryChannel.send(event.searchQuery)
            is PlayPauseClicked -> viewModelScope.launch {
                val podcast = event.item
                searchRepository.markRequested(podcast)
                // Suspends until the controller connection is ready.
                val controller = database.await()
                // A paused current item has isPlaying false, so it goes through playEpisode again.
                // A playing item is paused only if the controller itself reports playing.
                if (!podcast.isPlaying) {
                    episodeRepository.playEpisode(controller, podcast.item.id, podcast.episode.episodeId)
                } else if (controller.isPlaying) controller.pause()
                // Runs after either branch, so bufferedProgress restarts at 0 for every click.
                setState { copy(bufferedProgress = 0.0f) }
            }

            is ItemPlayRequested -> setState {
                copy(playingItem = event.item)
            }

            is RetryClicked -> queryChannel.send(queryChannel.lastQuery)
        }
    }
}
