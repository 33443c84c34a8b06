package app.podcast.detail

internal class PlayCommand(private val viewModel: EpisodeDetailViewModel) {
	/**
	 * This suspends until the media controller is connected, then calls play().
	 */
	suspend fun play() {
		viewModel.playerFlow.await().play()
	}
}
