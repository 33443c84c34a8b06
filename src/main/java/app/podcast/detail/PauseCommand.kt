package app.podcast.detail

internal class PauseCommand(private val viewModel: EpisodeDetailViewModel) {
	/**
	 * This waits for the connected controller before calling pause().
	 */
	suspend fun pause() {
		viewModel.playerFlow.await().pause()
	}
}
