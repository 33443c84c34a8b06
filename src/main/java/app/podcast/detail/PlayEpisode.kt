package app.podcast.detail

internal class PlayEpisode(
	private val viewModel: EpisodeDetailViewModel,
	private val state: EpisodeDetailState,
) {
	suspend fun play() {
		viewModel.reduceState(PlaybackStateUpdate(state, 1))
		val player = viewModel.playerFlow.await()
		// If this episode is selected and playing, it is paused instead of starting playback
		// again.
		if (state.isSelected && player.isPlaying) {
			player.pause()
			return
		}
		val startPosition = viewModel.position
		// A position stored by an earlier seek becomes the start point only when the episode is
		// not yet selected.
		val episodeToPlay = if (state.isSelected || startPosition == null) {
			viewModel.episode
		} else {
			viewModel.episode.copy(position = startPosition)
		}
		viewModel.playback.playEpisode(player, episodeToPlay, viewModel.podcastItem)
	}
}
