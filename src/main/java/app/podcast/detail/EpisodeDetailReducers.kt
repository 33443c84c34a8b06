package app.podcast.detail

import app.core4.BaseStateViewModel
import app.core4.UiState
import kotlin.time.Duration.Companion.milliseconds

/**
 * State change made when playback is asked for: kind 1 marks [state] as loading until the player
 * reports on it; any other kind clears loading.
 */
internal class PlaybackStateUpdate(
    private val state: EpisodeDetailState,
    private val kind: Int,
) : (EpisodeDetailState) -> EpisodeDetailState {
    override fun invoke(current: EpisodeDetailState): EpisodeDetailState =
        state.copy(isLoading = kind == 1)
}

/** State after a seek to [position] (milliseconds) on an episode that is not playing. */
internal class SeekCompleted(
    private val state: EpisodeDetailState,
    private val position: Long,
) : (EpisodeDetailState) -> EpisodeDetailState {
    override fun invoke(current: EpisodeDetailState): EpisodeDetailState =
        state.copy(position = position.milliseconds)
}

/** The view model's current state, as the detail view model reads it. */
internal fun <S : UiState> BaseStateViewModel<S, *>.currentState(): S = currentState
