/*
 * Passes player states to the kind 0 StateCollector; the Nothing return type means collection
 * never ends normally.
 */
package app.player

import kotlinx.coroutines.CoroutineScope

class PlayerStateLauncher(private val sheet: PlayerSheet) : suspend (CoroutineScope) -> Nothing {
	override suspend fun invoke(scope: CoroutineScope): Nothing {
		sheet.getPlayerViewModel().playerState.collect(StateCollector(sheet, 0))
	}
}
