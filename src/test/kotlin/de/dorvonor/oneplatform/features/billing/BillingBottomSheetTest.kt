/*
 * Drives MainActivity with a purchase deep link under Robolectric and follows it from navigation
 * to the sheet's view model to a checkout that fails. The services the app binds to itself are
 * bound first and kept in a field, so the @After hook destroys them after each test. After launch
 * the main looper is idled before the destination, the sheet fragment and its drawn Compose texts
 * are read. A purchase event is then sent to the view model, and the toast and the sheet's removal
 * show how checkout ends when no Play Store was installed.
 */
package de.dorvonor.oneplatform.features.billing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import billing.Abo
import billing2.BillingViewModel
import billing2.LaunchBillingFlowWithToken
import billing2.Ready
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.bindOwnServices
import testsupport.composeTexts

/** An app://purchase link opens the purchase sheet; without a Play Store nothing is bought. */
@RunWith(RobolectricTestRunner::class)
class BillingBottomSheetTest {
    /**
     * Starts empty, so stopServices has nothing to destroy if the test fails before binding.
     */
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun purchaseLinkShowsTheOffersAndAPurchaseWithoutStoreStaysUnpaid() {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://purchase?initialPage=0&isDigitalOnly=false&isUpgrade=false"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs the work posted on the main looper during startup, such as the deep link's
        // navigation, before any assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.billingBottomSheet, activity.getNavController().currentDestination?.id)
        // The sheet lives in the nav host's child fragment manager; single() fails the test if no
        // sheet or more than one is attached.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .fragments.filterIsInstance<BillingBottomSheet>().single()
        // The cast fails unless the sheet's payment flow currently holds a BillingViewModel.
        val viewModel = sheet.paymentFlow.value as BillingViewModel
        // No store: the offers state has no products of either type.
        val state = viewModel.state.value as Ready
        assertTrue(state.productsDigital.isEmpty() && state.productsPlus.isEmpty())
        val texts = composeTexts(sheet.requireView())
        val expected = listOf(R.string.billing_sheet_title, R.string.billing_type_digital, R.string.billing_type_plus,
            R.string.billing_no_offers).map(activity::getString)
        // containsAll ignores order and extra texts; on failure the message prints everything that
        // was drawn.
        assertTrue("drawn: $texts", texts.containsAll(expected))

        // The event goes straight to the view model with a made-up offer token, since the sheet
        // has no product to tap.
        viewModel.sendEvent(LaunchBillingFlowWithToken(Abo.DIGITAL, "offer-token"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.premium_checkout_checkoutDialog_invalidProfile), ShadowToast.getTextOfLatestToast())
        // Either state counts as closed: removal may still be in progress or already finished when
        // this runs.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
