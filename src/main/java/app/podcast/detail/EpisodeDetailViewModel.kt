/*
 * Drives the episode detail sheet from the media controller's playback. It starts from the
 * episode's saved position and length, then watches which episode the player holds. While the
 * player holds this episode, a poller replaces the state every second. When another episode takes
 * over, the flags are cleared but the last position is kept. Each UI event is handed to a small
 * command class launched in viewModelScope, and those commands share playerFlow and the position
 * field.
 */
package app.podcast.detail

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.core4.BaseStateViewModel
import app.core4.UiEvent
import app.core4.UiEffect
import app.playback2.attachSession
import app.playback2.connectMediaController
import app.playback2.toPlaybackFlow
import app.podcast2.EpisodePositionUseCases
import app.podcast2.PlayEpisode as PlayEpisodeUseCase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

internal class EpisodeDetailViewModel(
	context: Context,
	val episode: PodcastEpisode,
	val podcastItem: PodcastItem,
	val playback: PlayEpisodeUseCase,
	val analytics: EpisodePositionUseCases,
): BaseStateViewModel<EpisodeDetailState, UiEvent>(
	EpisodeDetailState(
		episode = episode,
		imageUrl = podcastItem.thumbnailBig,
		position = episode.position,
		duration = episode.duration,
		isPlaying = false,
		isSelected = false,
		isLoading = false
	)
) {
	/**
	 * Set by SeekToPosition while this episode is not selected, and used by PlayEpisode as the
	 * start point. It stays null until such a seek happens.
	 */
	var position: Duration? = null
	val playerFlow = connectMediaController(context)

	/** What closes the sheet: each of the view model's effects. */
	val dismissRequests: Flow<Any?>
		get() = effect

	init {
		// distinctUntilChanged lets a branch start only when the answer flips, and transformLatest
		// cancels a running poller once the player switches away. For example, true then false
		// stops polling and emits the cleared copy.
		playerFlow
			.toPlaybackFlow()
			.map { it.episodeId }
			.map { mediaId -> mediaId == episode.episodeId }
			.distinctUntilChanged()
			.transformLatest { isSelected ->
				if (isSelected) {
					emitAll(flow { PlaybackProgressPoller(viewModel = this@EpisodeDetailViewModel).poll(this) })
				} else {
					// Position and duration are carried over from the last state, so the sheet
					// still shows where playback stood.
					emit((currentState() as EpisodeDetailState).copy(isPlaying = false, isSelected = false, isLoading = false))
				}
			}
			.filterNotNull()
			.onEach { state -> reduceState { state } }
			.launchIn(viewModelScope)
	}

	/** The sheet's controller goes with it, as the podcast pages' own do. */
	override fun onCleared() {
		playerFlow.attachSession()
	}

	override fun handleEvent(event: UiEvent) {
		// The cast throws ClassCastException for any UiEvent that is not an EpisodeDetailEvent.
		when (val detailEvent = event as EpisodeDetailEvent) {
			PlayEpisodeEvent -> {
				// The state is read before launching, so the command acts on what was shown when
				// the event arrived.
				val state = currentState() as EpisodeDetailState
				viewModelScope.launch { PlayEpisode(viewModel = this@EpisodeDetailViewModel, state = state).play() }
			}
			is SeekEvent -> {
				val state = currentState() as EpisodeDetailState
				viewModelScope.launch { SeekToPosition(viewModel = this@EpisodeDetailViewModel, position = detailEvent.position, state = state).seek() }
			}
			PlayEvent -> viewModelScope.launch { PlayCommand(viewModel = this@EpisodeDetailViewModel).play() }
			PauseEvent -> viewModelScope.launch { PauseCommand(viewModel = this@EpisodeDetailViewModel).pause() }
		}
	}
}
