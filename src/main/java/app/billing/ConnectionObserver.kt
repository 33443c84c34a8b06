package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * BillingManager's connection listener: when the billing service is set up, [onSetUpFinished]
 * runs on [scope] with whether the setup succeeded; when the service disconnects, [reconnect]
 * starts the connection again with this same listener.
 */
class ConnectionObserver(
    private val scope: CoroutineScope,
    private val reconnect: (BillingClientStateListener) -> Unit,
    private val onSetUpFinished: suspend (Boolean) -> Unit,
) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        Timber.d("onBillingSetupFinished: ${result.responseCode} ${result.debugMessage}")
        val ok = result.responseCode == BillingClient.BillingResponseCode.OK
        scope.launch { onSetUpFinished(ok) }
    }

    override fun onBillingServiceDisconnected() {
        Timber.d("onBillingServiceDisconnected: reconnecting")
        reconnect(this)
    }
}
