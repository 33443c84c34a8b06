package app.player

suspend fun PlayerViewModel.resume()
{
	// Fetches the controller from the service on every call, then invokes play on it.
	service.getController().play()
}
