package billing

import app.billing.ConnectionObserver
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** Play Billing connection (BillingManager): setup outcome and reconnect after a disconnect. */
class ConnectionObserverTest {

    @Test
    fun setupReportsWhetherTheServiceIsReadyAndADisconnectReconnectsWithTheSameListener() {
        val outcomes = mutableListOf<Boolean>()
        var reconnectedWith: BillingClientStateListener? = null
        val observer = ConnectionObserver(
            CoroutineScope(Dispatchers.Unconfined),
            { listener -> reconnectedWith = listener },
            { ok -> outcomes.add(ok) },
        )

        observer.onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        observer.onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build())
        observer.onBillingServiceDisconnected()

        assertEquals(listOf(true, false), outcomes)
        assertSame(observer, reconnectedWith)
    }

    @Test
    fun everyEPaperEditionIsTheOneInAppProduct() {
        assertEquals(listOf("epaper_edition"), Epaper.all.map { it.productId() }.distinct())
        assertEquals("pur", (Abo.PUR as ProductKey).productId())
    }
}
