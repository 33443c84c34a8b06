/*
 * Gates a background download on two checks, then keeps scheduling editions as the billing state
 * changes. doWork reads a flag, then waits for the first value of an events flow. Only after both
 * checks does it turn each billing state into a set of editions and pass each new result to the
 * scheduler.
 */
package epaper.download

import app.billing2.BillingController
import app.buildinfo.ClockProvider
import app.core3.FeatureFlagsStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Returns early unless the flag is set and the account check passes; otherwise collects the billing state.
 */
class EditionDownloadWorker(
    val sessionProvider: BillingController,
    val accountDataEventHandler: x4.H_2,
    val clock: FeatureFlagsStore,
    val clockProvider: ClockProvider,
    val downloader: DownloadScheduler
) : BackgroundTask {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun doWork() {
        if (!clock.isDateInFuture) return
        // first() suspends until the events flow emits once, and the check passes only if that
        // first value is non-null.
        if (clockProvider.events.map { it != null }.first() != true) return
        // mapLatest cancels an unfinished editionsToDownload call when a newer state arrives, and
        // distinctUntilChanged skips scheduling an unchanged result; a StateFlow never completes,
        // so this collect runs until the coroutine is cancelled.
        sessionProvider.state.asStateFlow()
            .mapLatest { downloader.editionsToDownload(it) }
            .distinctUntilChanged()
            .collect { downloader.schedule(accountDataEventHandler, it) }
    }
}
