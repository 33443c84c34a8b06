package app.player

import app.view.layoutChanges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class InitPlayerJob(private val sheet: PlayerSheet) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val c = sheet.getPlayerViewModel().playerState
		val playerState = c.first() ?: run {
			Timber.w("initializePodcastPlayer: No playerState found")
			return
		}
		// Consuming clears the saved bundle, so the restored sheet state applies only once after
		// recreation.
		val expanded = sheet.savedStateRegistry.consumeRestoredStateForKey("PLAYER_STATE_PROVIDER")
			?.getInt("PLAYER_STATE_BOTTOM_SHEET")
		// State 1 leaves the sheet alone. Otherwise the sheet reopens expanded only if it was
		// saved as expanded (3), and collapses in any other case.
		if (playerState.playbackState != 1) {
			if (expanded == null || expanded != 3) {
				sheet.collapse()
			} else {
				sheet.bottomSheet.state = 3
				val events = layoutChanges(sheet.binding.root)
				events.onEach { if (sheet.bottomSheet.state == 3) sheet.setSlideOffset(1f) }.launchIn(sheet.lifecycleOwner)
			}
		}
	}
}
