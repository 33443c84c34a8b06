package app.consent

import Qf.B0_2
import app.util.UiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadConsent(owner: ConsentManager) {
	val store = owner.settingsStore
	val consent = B0_2.s(store.prefsFlow)
	// The loaded value is handed over on the main thread.
	withContext(Dispatchers.Main.immediate) {
		// Main.immediate runs this without re-dispatch when already on the main thread.
		UiHelper.handleResponse(consent)
	}
}
