/*
 * Coroutine body for LoadEvent.Start that asks the concrete EditionSourceImpl's api to refresh.
 */
package app.consent.settings

import app.epaper.data.EditionSourceImpl
import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda(val owner: EditionViewModel) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		(owner.source as EditionSourceImpl).api.refresh()
	}
}
