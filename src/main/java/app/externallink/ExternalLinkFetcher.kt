package app.externallink

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents
import sh.execute
import java.util.concurrent.CancellationException

class ExternalLinkFetcher(private val preferences: SessionViewModel) {

	private suspend fun CoroutineScope.fetch() {
		try {
			// A result that is not AppLinkComponents throws ClassCastException, which the catch
			// below logs like any other failure.
			preferences.sessionState.execute(Unit) as AppLinkComponents
		} catch (error: Throwable) {
			// cancellation goes on to the caller, any other failure is only logged
			if (error is CancellationException) throw error
			Timber.e(error, "Error fetching externalLink json")
		}
	}
}
