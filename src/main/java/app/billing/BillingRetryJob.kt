package app.billing

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CoroutineScope

class BillingRetryJob(private val billingClient: BillingClientHolder) {

    suspend fun run(scope: CoroutineScope) {
        // retryMutex makes retries wait in turn, so each one waits and doubles the delay before
        // the next starts.
        billingClient.retryMutex.withLock {
            delay(billingClient.retryDelay)

            val client = billingClient
            client.startConnection(client)

            // increase the delay for the next retry with exponential backoff
            billingClient.retryDelay = billingClient.retryDelay * 2

            // cap the delay to avoid waiting too long
            if (billingClient.retryDelay > BillingConstants.MAX_DELAY) {
                // The delay is clamped here, so it never exceeds MAX_DELAY.
                billingClient.retryDelay = BillingConstants.MAX_DELAY
            }
        }
    }
}
