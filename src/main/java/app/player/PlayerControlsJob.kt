/*
 * Gives the player controls the awaited media controller on ON_START and clears it on ON_STOP,
 * ignoring other lifecycle events.
 */
package app.player

import androidx.lifecycle.Lifecycle

class PlayerControlsJob(private val sheet: PlayerSheet) : suspend (Lifecycle.Event) -> Unit {
	override suspend fun invoke(state: Lifecycle.Event) {
		when (state) {
			Lifecycle.Event.ON_START -> {
				sheet.binding.playerControls.setPlayer(sheet.getPlayerViewModel().mediaController.await())
			}
			Lifecycle.Event.ON_STOP -> {
				sheet.binding.playerControls.setPlayer(null)
			}
			else -> {}
		}
	}
}
