/*
 * Checks the unpaid path with a Play Store present: the app connects to the store, finds no
 * purchase, reports the subscription as unpaid, and the no-subscription deep link shows its
 * dialog. installPlayStore runs before the services are bound and before the activity is built.
 * The connection completes asynchronously, so the test alternates idling the main looper and
 * sleeping until BillingManager reports that it is connected. The bound services are kept in a
 * field and destroyed after the test.
 */
package de.dorvonor.oneplatform.features.billing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.billing.BillingManager
import app.data.repository.SubscriptionFlowSource
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.billing.ui.DigitalPayNoSubscriptionDialog
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices
import testsupport.composeTexts
import testsupport.installPlayStore

/**
 * With the Play Store holding no purchase, the subscription status stays unpaid and the
 * app://purchaseNoSubscription link shows the no-subscription dialog.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalPayNoSubscriptionDialogTest {
    /**
     * Starts empty, so the teardown destroys nothing if binding never happened.
     */
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun withoutPurchaseTheStatusStaysUnpaidAndTheDialogShows() {
        val app = RuntimeEnvironment.getApplication()
        installPlayStore(app)
        services = bindOwnServices(app)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://purchaseNoSubscription"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Taken from the app's Koin container so that its connection state, client and purchases
        // can be read directly.
        val store = GlobalContext.get().get<BillingManager>()
        // Polls at most 100 times, 50 ms apart, so roughly five seconds. Each round idles the main
        // looper first so that posted billing callbacks can run. If the store never connects, the
        // loop simply ends and the next assertion fails.
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (store.connectedState.value) break
            Thread.sleep(50)
        }

        // The store answered: no purchase, so the status is unpaid.
        assertTrue(store.connectedState.value && store.billingClient.isReady)
        assertTrue(store.purchases.value.isEmpty())
        // first() blocks until the subscription flow emits once; false is the unpaid status.
        assertFalse(runBlocking { GlobalContext.get().get<SubscriptionFlowSource>().observe().first() })

        // Read only after the store loop, so the deep link's navigation has had several idles to
        // finish.
        assertEquals(R.id.digitalPayNoSubscriptionDialog, activity.getNavController().currentDestination?.id)
        val dialog = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<DigitalPayNoSubscriptionDialog>().single()
        val texts = composeTexts(dialog.requireView())
        val expected = listOf(R.string.billing_no_subscription_title, R.string.billing_no_subscription_text,
            R.string.billing_no_subscription_offers).map(activity::getString)
        // The message lists the drawn texts, so a failure shows what appeared instead.
        assertTrue("drawn: $texts", texts.containsAll(expected))
    }
}
