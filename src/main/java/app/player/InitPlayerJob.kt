package app.player

import androidx.media3.common.Player
import app.view.layoutChanges
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
		// An idle player leaves the sheet alone. Otherwise the sheet reopens expanded only if it was
		// saved as expanded, and collapses in any other case.
		if (playerState.playbackState != Player.STATE_IDLE) {
			if (expanded == null || expanded != BottomSheetBehavior.STATE_EXPANDED) {
				sheet.collapse()
			} else {
				sheet.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
				val events = layoutChanges(sheet.binding.root)
				events.onEach { if (sheet.bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED) sheet.setSlideOffset(1f) }.launchIn(sheet.lifecycleOwner)
			}
		}
	}
}
