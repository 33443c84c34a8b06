package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transformLatest
import media.PlayerControlsFlow
import transforms.ProgressTransform

class PlayerControlsCollector(private val sheet: PlayerSheet) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val view = sheet.binding.playerControls
		// transformLatest cancels the previous transform when a new controls event arrives, so
		// only the latest reaches the progress bar.
		callbackFlow<Any?>(PlayerControlsFlow(view, null)).conflate().transformLatest(ProgressTransform(null, sheet, 16))
			.collect(StateCollector(sheet, 2))
	}
}
