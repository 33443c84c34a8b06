package app.podcast.detail

internal class PlayCommand(private val viewModel: EpisodeDetailViewModel) {
	/**
	 * This suspends until the media controller is connected, then calls T().
	 */
	suspend fun play() {
		viewModel.playerFlow.await().T()
	}
}
