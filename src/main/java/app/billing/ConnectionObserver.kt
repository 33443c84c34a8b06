package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * BillingManager's connection listener (BillingClientHolder): when the billing service is set up,
 * [BillingSetupJob] runs on [scope] and hands [onSetUpFinished] whether the setup succeeded; when
 * the service disconnects, [BillingRetryJob] starts the connection again with this same listener
 * ([reconnect]) after [retryDelay], which doubles with each retry up to BillingConstants.MAX_DELAY
 * and is reset once the service is set up.
 */
class ConnectionObserver(
    private val scope: CoroutineScope,
    private val reconnect: (BillingClientStateListener) -> Unit,
    private val onSetUpFinished: suspend (Boolean) -> Unit,
) : BillingClientStateListener {

    /** Setup results are handled one at a time. */
    val setupMutex = Mutex()

    /** Retries wait in turn. */
    val retryMutex = Mutex()

    /** How long the next retry waits before it connects. */
    var retryDelay: Long = BillingConstants.STATE_IDLE

    /** Starts the connection to the billing service with [listener]. */
    fun startConnection(listener: BillingClientStateListener) = reconnect(listener)

    /** Reports the end of a setup, successful or not. */
    suspend fun callback(success: Boolean) = onSetUpFinished(success)

    override fun onBillingSetupFinished(result: BillingResult) {
        scope.launch { BillingSetupJob(this@ConnectionObserver, result).invoke(this) }
    }

    override fun onBillingServiceDisconnected() {
        scope.launch { BillingRetryJob(this@ConnectionObserver).run(this) }
    }
}
