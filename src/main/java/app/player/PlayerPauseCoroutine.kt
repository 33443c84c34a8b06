package app.player

suspend fun PlayerViewModel.pause()
{
	// Fetches the controller from the service on every call, then invokes pause on it.
	service.getController().pause()
}
