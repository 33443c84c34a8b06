package app.player

import kotlinx.coroutines.CoroutineScope

suspend fun PlayerViewModel.pause()
{
	// Fetches the controller from the service on every call, then invokes pause on it.
	service.getController().pause()
}

/** Pauses the playback of [viewModel] (see [pause]); the sheet's pause action launches it. */
class PlayerPauseCoroutine(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		viewModel.pause()
	}
}
