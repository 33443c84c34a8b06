package app.player

/**
 * Stops the playback.
 */
suspend fun PlayerViewModel.stop() {
	// The controller is looked up again on every stop, as in the other playback extensions.
	val controller = service.getController()
	controller.stop()
}
