/*
 * Handles a tap on one developer-settings control, with the action code passed in at construction
 * choosing what happens. Actions 0 to 4, and every code not matched elsewhere, start a Play
 * billing purchase for one product or subscription offer from the fragment's BillingManager.
 * Action 5 opens the typed test URL in DeepLinkActivity. Actions 6 to 10, 14 and 15 ask the view
 * model to refresh one feature flag. Actions 11 to 13 launch coroutines in the fragment's
 * lifecycleScope that store switch states.
 */
package app.developersettings

import billing.toProductInfo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import app.core3.FeatureFlags
import billing.Abo
import billing.InAppInfo
import com.android.billingclient.api.BillingFlowParams
import de.dorvonor.oneplatform.features.deeplink.ui.DeepLinkActivity
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment
import device.services.ActivityHolder
import java.time.Period
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One instance serves one control, so the same fragment can attach many listeners that differ only
 * in action.
 */
class DeveloperSettingsClickListener(private val fragment: DeveloperSettingsFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // fragment.preferences must be a BillingManager, or this cast throws
                // ClassCastException; every billing branch below relies on the same cast.
                val billingManager = fragment.preferences as BillingManager
                // The product is looked up under a fixed key and mapped with toProductInfo; the
                // safe cast turns a missing entry or a non-InAppInfo result into null, which shows
                // a toast.
                val edition = billingManager.productDetails.value["epaper_edition"]
                val mapped = edition?.let { it.toProductInfo() }
                val product = mapped as? InAppInfo
                if (product == null) {
                    Toast.makeText(fragment.requireContext(), "Kein Product gefunden", Toast.LENGTH_SHORT).show()
                    return
                }
                // Starts the Play billing flow for the in-app product directly
                val flowManager = fragment.preferences as BillingManager
                // activityRef.get() can yield null, and the flow cannot start without an Activity.
                val activity: Activity? = (flowManager.activityHolder as ActivityHolder).activityRef.get()
                // The details are fetched again by the mapped productId, which need not equal the
                // key used above; a miss is only logged.
                val productDetails = flowManager.productDetails.value[product.productId]
                if (activity == null) {
                    Timber.e("launchBillingFlow: no activity found")
                    return
                }
                val billingClient = flowManager.billingClient
                // An unready client is logged and the tap is dropped, with no toast and no retry.
                if (!billingClient.isReady) {
                    Timber.e("launchBillingFlow: BillingClient is not ready")
                    return
                }
                if (productDetails == null) {
                    Timber.w("productDetail not found for: $product")
                    return
                }
                // Only product details are set and no offer token, and the list holds exactly one
                // product.
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .build()
                val result = billingClient.launchBillingFlow(activity, flowParams)
                Timber.log(Log.DEBUG, "launchBillingFlow: BillingResult is ${result.responseCode} (0 is OK), ${result.debugMessage}")
                // Response code 0 is BillingResponseCode.OK; billingFlowStarted is set only then,
                // so a failed launch leaves it unchanged.
                if (result.responseCode == 0) {
                    flowManager.billingFlowStarted.value = true
                }
            }

            1 -> {
                val billingManager = fragment.preferences as BillingManager
                // Half-year and PUR purchases use the product's defaultToken, not an offer chosen
                // by period.
                val half = billingManager.getProductDetails(Abo.HALF_YEAR)
                if (half == null) {
                    Toast.makeText(fragment.requireContext(), "Kein Product gefunden", Toast.LENGTH_SHORT).show()
                    return
                }
                (fragment.preferences as BillingManager).launchBillingFlow(Abo.HALF_YEAR, half.defaultToken)
            }

            2 -> {
                val billingManager = fragment.preferences as BillingManager
                val year = billingManager.getProductDetails(Abo.DIGITAL)
                // Period equality compares years, months and days separately, so an offer stored
                // as Period.ofDays(30) or Period.ofYears(1) would not match ofMonths(1).
                val requiredPeriod = Period.ofMonths(1)
                if (year != null) {
                    val offer = year.subscriptions.firstOrNull { it.offerPeriod == requiredPeriod }
                    if (offer == null) {
                        // The toast lists all the product's subscriptions so the available periods
                        // can be seen.
                        Toast.makeText(fragment.requireContext(), "Kein Product für Period=" + requiredPeriod + " gefunden " + year.subscriptions, Toast.LENGTH_SHORT).show()
                        return
                    }
                    (fragment.preferences as BillingManager).launchBillingFlow(Abo.DIGITAL, offer.offerToken)
                } else {
                    Toast.makeText(fragment.requireContext(), "Kein Product gefunden", Toast.LENGTH_SHORT).show()
                }
            }

            3 -> {
                val billingManager = fragment.preferences as BillingManager
                val year = billingManager.getProductDetails(Abo.DIGITAL)
                // Same search as action 2, but for a six-month offer of the same Abo.DIGITAL
                // product.
                val requiredPeriod = Period.ofMonths(6)
                if (year != null) {
                    val offer = year.subscriptions.firstOrNull { it.offerPeriod == requiredPeriod }
                    if (offer == null) {
                        Toast.makeText(fragment.requireContext(), "Kein Product für Period=" + requiredPeriod + " gefunden " + year.subscriptions, Toast.LENGTH_SHORT).show()
                        return
                    }
                    (fragment.preferences as BillingManager).launchBillingFlow(Abo.DIGITAL, offer.offerToken)
                } else {
                    Toast.makeText(fragment.requireContext(), "Kein Product gefunden", Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                val billingManager4 = fragment.preferences as BillingManager
                val pur = billingManager4.getProductDetails(Abo.PUR)
                if (pur == null) {
                    Toast.makeText(fragment.requireContext(), "Kein Product gefunden", Toast.LENGTH_SHORT).show()
                    return
                }
                (fragment.preferences as BillingManager).launchBillingFlow(Abo.PUR, pur.defaultToken)
            }

            5 -> {
                var url: String? = fragment.binding5.testurl.text.toString().trim()
                if (Uri.parse(url).scheme == null) {
                    url = "https://$url"
                }
                Timber.d("Open url: $url")
                // The parsed URL is passed as the intent data, so DeepLinkActivity receives it as
                // if it came from a link.
                val intent = Intent(fragment.requireContext(), DeepLinkActivity::class.java)
                intent.setData(Uri.parse(url))
                fragment.startActivity(intent)
            }

            6 -> fragment.viewModel.refresh(FeatureFlags.EPAPER_PUSH_FEATURE)
            7 -> fragment.viewModel.refresh(FeatureFlags.EPAPER_NATIVE_FEATURE)
            8 -> fragment.viewModel.refresh(FeatureFlags.EPAPER_NATIVE_DEBUG_FEATURE)
            9 -> fragment.viewModel.refresh(FeatureFlags.GEO_FOLLOWING_HEADER)
            10 -> fragment.viewModel.refresh(FeatureFlags.DTA_HEADER_SLIDE_OUT)
            // These actions call suspend store functions, so they run in lifecycleScope and are
            // cancelled when the fragment's lifecycle is destroyed.
            11 -> fragment.lifecycleScope.launch { toggleStoredFlagCoroutine(fragment) }
            12 -> fragment.lifecycleScope.launch { toggleTwoFlagsCoroutine(fragment) }
            13 -> fragment.lifecycleScope.launch { DeveloperSettingsToggleJob(fragment).toggle() }
            14 -> fragment.viewModel.refresh(FeatureFlags.BOOKMARK_FEATURE)
            15 -> fragment.viewModel.refresh(FeatureFlags.WEBVIEW_FONT_SIZE_SCALING_FEATURE)
            else -> {
                // Any action not listed above, including negative numbers and numbers above 15,
                // purchases Abo.MONTH with its defaultToken.
                val billingManager2 = fragment.preferences as BillingManager
                val month = billingManager2.getProductDetails(Abo.MONTH)
                if (month == null) {
                    Toast.makeText(fragment.requireContext(), "Kein Product gefunden", Toast.LENGTH_SHORT).show()
                    return
                }
                (fragment.preferences as BillingManager).launchBillingFlow(Abo.MONTH, month.defaultToken)
            }
        }
    }
}
