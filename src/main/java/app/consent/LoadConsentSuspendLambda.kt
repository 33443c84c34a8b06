package app.consent

import kotlinx.coroutines.flow.first
import app.util.UiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadConsent(owner: ConsentManager) {
	val store = owner.settingsStore
	val consent = store.prefsFlow.first()
	// The loaded value is handed over on the main thread.
	withContext(Dispatchers.Main.immediate) {
		// Main.immediate runs this without re-dispatch when already on the main thread.
		UiHelper.handleResponse(consent)
	}
}
