/*
 * Feeds every preference emission except the first to a PrefsCollector.
 */
package app.consent

import kotlinx.coroutines.flow.drop

private suspend fun consentFlow(owner: ConsentManager) {
	val source = owner.settingsStore.prefsFlow
	val filtered = source.drop(1)
	filtered.collect(PrefsCollector())
}
