package app.podcast.detail

internal class PauseCommand(private val viewModel: EpisodeDetailViewModel) {
	/**
	 * This waits for the connected controller before calling U().
	 */
	suspend fun pause() {
		viewModel.playerFlow.await().U()
	}
}
