package app.consent

import Qf.B0_2

private suspend fun consentFlow(owner: ConsentManager) {
	val source = owner.settingsStore.prefsFlow
	val filtered = B0_2.o(source, 1)
	// PrefsCollector receives what B0_2.o derives from prefsFlow, not prefsFlow itself.
	filtered.d(PrefsCollector())
}
