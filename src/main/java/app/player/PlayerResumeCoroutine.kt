package app.player

import kotlinx.coroutines.CoroutineScope

suspend fun PlayerViewModel.resume()
{
	// Fetches the controller from the service on every call, then invokes play on it.
	service.getController().play()
}

/** Resumes the playback of [viewModel] (see [resume]); the sheet's resume action launches it. */
class PlayerResumeCoroutine(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		viewModel.resume()
	}
}
