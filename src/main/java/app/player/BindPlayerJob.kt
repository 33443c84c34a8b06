/*
 * Routes playback errors from the media controller to the kind 1 StateCollector, which shows an
 * error snackbar.
 */
package app.player

import androidx.media3.common.PlaybackException
import app.coroutine.SuspendStateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import app.playback2.PlayerErrorCollector

class BindPlayerJob(private val sheet: PlayerSheet) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val service = sheet.getPlayerViewModel().mediaController
		// conflate keeps only the newest waiting error while collection is still busy.
		callbackFlow<PlaybackException> { PlayerErrorCollector(service)(this) }.conflate()
			.collect(SuspendStateMachine(StateCollector(sheet, 1), 4))
	}
}
