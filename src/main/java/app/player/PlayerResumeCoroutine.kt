package app.player

suspend fun PlayerViewModel.resume()
{
	// Fetches the controller from the service on every call, then invokes U on it.
	service.getController().U()
}
