/*
 * Drives a podcast's episode list screen: it loads the podcast item, pages its episodes through a
 * Pager backed by a remote mediator, and marks each episode with the player state. The sink flow
 * emits nothing until the state is Loaded, which init sets either from the passed item or from a
 * one-time repository load. A media controller is connected at construction and disconnected in
 * onCleared. Play and pause events wait for that controller, then pause playback and start the
 * chosen episode.
 */
package app.melvatra

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import app.core4.BaseStateViewModel
import app.playback2.MediaControllerFactory
import app.podcast.PodcastRepository
import app.podcast.toPodcastEpisode
import app.podcast2.PlayEpisode
import app.podcast2.UseCaseHolderA
import app.podcast2.UseCaseHolderF
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagingApi::class, ExperimentalCoroutinesApi::class)
class MelvaTraViewModel(
    context: Context,
    private val podcastId: String,
    item: PodcastItem?,
    holderF: UseCaseHolderF,
    private val podcastRepository: UseCaseHolderA,
    private val episodeRepository: PlayEpisode,
) : BaseStateViewModel<PodcastSink, PodcastSource>(Loading) {

    /**
     * This one connection is kept for the ViewModel's whole life. The playback flow, the position
     * lookup and the event handlers all await it, and onCleared releases it.
     */
    private val playerStateFlow = MediaControllerFactory.connect(context)

    // Episode pages joined with the player state and the loaded podcast,
    // then updated with the controller's current position.
    val sink = combine(
        holderF.repository.let { repository ->
            Pager(
                config = PagingConfig(pageSize = 20),
                remoteMediator = PodcastRepository(podcastId, repository.database, repository.api),
                pagingSourceFactory = { repository.pagingSource(podcastId) },
            ).flow
        }
            .map { pagingData -> pagingData.map { it.toPodcastEpisode() } }
            .cachedIn(viewModelScope),
        MediaControllerFactory.toPlaybackFlow(playerStateFlow).distinctUntilChanged(),
        stateFlow.filterIsInstance(Loaded::class).distinctUntilChanged(),
    ) { pagingData, playState, loaded ->
        pagingData.map { episode ->
            episode.buildPlayerState(playState, loaded.podcastItem)
        }
    }
        .mapLatest { pagingData ->
            val controller = playerStateFlow.await()
            // When a new combination arrives, mapLatest cancels the mapping still in progress. A
            // slow controller wait therefore cannot deliver stale positions after newer data.
            pagingData.map { resolveEpisode(it, controller) }
        }
        .cachedIn(viewModelScope)

    init {
        val filter = EpisodeFilter.All
        if (item == null) {
            viewModelScope.launch {
                // If the load returns null, no state is set. The screen then stays in Loading and
                // sink never emits.
                val loadedItem = podcastRepository.repository.loadOnce(podcastId)
                loadedItem?.let {
                    setState { Loaded(loadedItem, filter) }
                }
            }
        } else {
            setState { Loaded(item, filter) }
        }
    }

    override fun onCleared() {
        MediaControllerFactory.disconnect(playerStateFlow)
    }

    override fun handleEvent(event: PodcastSource) {
        when (event) {
            is OnPlayPauseClick -> {
                val playerState = event.episodeModel
                viewModelScope.launch {
                    val controller = playerStateFlow.await()
                    // Pausing happens whatever episode was tapped. A new episode starts only when
                    // the tapped one was not playing, so tapping the episode that is playing just
                    // pauses it.
                    if (controller.isPlaying) {
                        controller.pause()
                    }
                    if (playerState.isPlaying.not()) {
                        episodeRepository.playEpisode(controller, playerState.episode, null)
                        sendEffect { OpenPlayer }
                    }
                }
            }

            is OnFilterPodcastItems -> {
                viewModelScope.launch {
                    setState {
                        // A filter event that arrives before loading finishes is dropped, because
                        // only Loaded holds a filter.
                        if (this is Loaded) copy(selectedFilter = event.filter) else this
                    }
                }
            }
        }
    }
}
