package app.player

import androidx.media3.common.C
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope

suspend fun PlayerViewModel.toggle() 
{
	val controller = service.getController()
	// A playing controller is paused; otherwise it is prepared or rewound as needed and then
	// started.
	if (controller.isPlaying) 
	{
		controller.pause()
	} 
	else  
	{
		val playbackState = controller.playbackState
		if (playbackState == Player.STATE_IDLE) 
		{
			controller.prepare()
		}
		else if (playbackState == Player.STATE_ENDED) 
		{
			// Restart the current item from its default position
			controller.seekTo(controller.currentMediaItemIndex, C.TIME_UNSET)
		}

		// Checked again after the seek so that a player that is still idle is prepared before
		// play.
		if (controller.playbackState == Player.STATE_IDLE) 
		{
			controller.prepare()
		}

		controller.play()
	}
}

/** Toggles the playback of [viewModel] (see [toggle]); the sheet's play button launches it. */
class PlayerToggleCoroutine(private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		viewModel.toggle()
	}
}
