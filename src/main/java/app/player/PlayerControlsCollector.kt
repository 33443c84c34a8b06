/*
 * Sends control positions through emitProgress to the kind 2 StateCollector, which sets the
 * progress bar; a newer position cancels an unfinished transform.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transformLatest

class PlayerControlsCollector(private val sheet: PlayerSheet) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val view = sheet.binding.playerControls
		view.progressUpdates().conflate().transformLatest<Long, Any?> { position -> emitProgress(sheet, position) }
			.collect(StateCollector(sheet, 2))
	}
}
