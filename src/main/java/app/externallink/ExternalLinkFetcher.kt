package app.externallink

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents
import org.mobilenativefoundation.store.store5.impl.extensions.fresh as execute
import java.util.concurrent.CancellationException

/** Launched by [SessionViewModel]: refreshes the stored app links from the network once. */
class ExternalLinkFetcher(private val preferences: SessionViewModel) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) = scope.fetch()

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
