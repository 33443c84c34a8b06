/*
 * Reports a finished billing setup while holding the holder's setup mutex: it logs the result,
 * resets the retry delay to the idle constant, then passes success to the holder's callback.
 */
package app.billing

import android.util.Log
import timber.log.Timber
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class BillingSetupJob(
    private val billingClient: BillingClientHolder,
    private val setupResult: BillingResult
) {

    suspend fun invoke(scope: CoroutineScope) {
        billingClient.setupMutex.withLock {
            val result = setupResult

            val logLevel = if (result.responseCode == 0) {
                Log.DEBUG
            } else {
                Log.ERROR
            }
            Timber.log(logLevel, "onBillingSetupFinished: ${result.responseCode} ${result.debugMessage}")

            // reset the retry delay once setup has finished
            billingClient.retryDelay = BillingConstants.STATE_IDLE

            // Response code 0 counts as success here, just as it does for the log level.
            val success = result.responseCode == 0
            billingClient.callback(success)
        }
    }
}
