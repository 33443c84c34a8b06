/*
 * Wraps the Play Billing client for one lifecycle owner and keeps its product details and owned
 * purchases in state flows. Construction builds the client, starts the connection and registers a
 * purchase refresh for each time the owner is resumed. Once setup reports that subscriptions are
 * supported, the details for the subscription and e-paper products are queried and cached, and
 * then purchases are queried. Purchases reach the shared `_purchases` flow from two places: the
 * client's purchases-updated listener after a flow, and `queryPurchases`, which a mutex
 * serializes. `launchBillingFlow2` reads both caches to build its parameters, and the acknowledge
 * and consume calls suspend on the client's callbacks and then mark the cached purchase as
 * acknowledged.
 */
package app.billing

import billing.toProductInfo

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import billing.Abo
import billing.Epaper
import billing.ProductKey
import billing.PurchaseInfo
import billing.SubscriptionInfo
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import device.services.ActivityHolder
import timber.log.Timber
import util.UiHelpers

/**
 * Creating an instance starts the client connection and launches a coroutine in the owner's
 * `lifecycleScope`, so both live as long as that owner. `activityHolder` is read only when a
 * billing flow is launched.
 */
class BillingManager(context: Context,
                     private val lifecycleOwner: LifecycleOwner,
                     val activityHolder: ActivityHolder) : AppStateViewModel, PreferencesViewModel {

    /**
     * Set to true only by a launch that the store accepts; nothing here sets it back to false.
     */
    private val _launchSucceeded = MutableStateFlow(false)

    /**
     * Set to true at the end of `onSetUpFinished`, whether or not subscriptions are supported.
     */
    private val _connectedState = MutableStateFlow(false)
    private val _purchases = MutableStateFlow(emptyList<PurchaseInfo>())
    /**
     * With one extra buffer slot and `DROP_OLDEST`, `tryEmit` in the listener never fails and
     * never blocks. With replay zero, an outcome that is emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<app.billing.BillingResult?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The outcome of each launched purchase flow, as the Play Store reports it back. */
    val events: MutableSharedFlow<app.billing.BillingResult?> get() = _events

    /** True once the connection to the Play Store has been set up and the products were queried. */
    val connectedState: kotlinx.coroutines.flow.StateFlow<Boolean> get() = _connectedState

    /** Queries the store's purchases again; does nothing while the store is not connected. */
    suspend fun refresh() = queryPurchases()

    /**
     * Keyed by product id and replaced as a whole by `updateProductDetails`, so a product that a
     * later query does not return drops out of the map.
     */
    private val _productDetails = MutableStateFlow(mapOf<String, ProductDetails?>())
    /**
     * Keeps the resume-triggered refresh and the refresh after setup or from `refresh()` from
     * running their two queries at the same time.
     */
    private val purchaseMutex = Mutex()

    /**
     * Suspends until the client's listener reports back, and returns true only for response code
     * OK. In that case the cached purchase with this token is marked acknowledged. A null token
     * throws `IllegalArgumentException` before the client is called.
     */
    suspend fun acknowledgePurchase(purchaseToken: String?): Boolean {
        Timber.d("acknowledgePurchase for token $purchaseToken")
        require(purchaseToken != null) { "Purchase token must be set" }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The listener completes this deferred exactly once, and the `await` below resumes the
        // caller with that result.
        val callback = CompletableDeferred<BillingResult>()
        AcknowledgePurchaseResponseListener { callback.complete(it) }.let {
            billingClient.acknowledgePurchase(params, it)
        }

        val res = callback.await()

        // On any other code the cache is left unchanged, so the purchase still shows as
        // unacknowledged until a later query or report says otherwise.
        if (res.responseCode == BillingClient.BillingResponseCode.OK) {
            markAcknowledged(purchaseToken)
        }
        return res.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Consumes the purchase with the given token and marks it as acknowledged on success.
     *
     * @return `true` if the consumption succeeded, `false` otherwise.
     */
    suspend fun consumePurchase(purchaseToken: String?): Boolean {
        // A null token throws `IllegalArgumentException` here, before any client call.
        require(purchaseToken != null) { "Purchase token must be set" }
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val callback = CompletableDeferred<ConsumeResult>()
        // The result and the returned token are bundled so that a single deferred can carry both;
        // only `billingResult` is read afterwards.
        ConsumeResponseListener { result, outToken ->
            callback.complete(ConsumeResult(result, outToken))
        }.let {
            billingClient.consumeAsync(params, it)
        }

        val consumeResult = callback.await()
        val res = consumeResult.billingResult

        // A consumed purchase is marked acknowledged rather than removed, so callers that check
        // `isAcknowledged` see it the same way as an acknowledged one.
        if (res.responseCode == BillingClient.BillingResponseCode.OK) {
            markAcknowledged(purchaseToken)
        }
        return res.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * This is built during property initialization, which runs before the `init` block below
     * because it is declared earlier. The flows the listener uses are declared earlier still.
     */
    val billingClient: BillingClient =

        BillingClient.newBuilder(context).apply {
            // The outcome is emitted before the purchases are processed, so a collector of
            // `events` can see success before `_purchases` holds the new purchase.
            setListener { result, purchases ->

                Timber.v("PurchasesUpdatedListener: ${result.responseCode}")
                // Whoever launched the flow (CmpPurController2) waits for this outcome.
                val succeeded = result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null
                // For example, an OK result with one purchase of product "abo_x" emits
                // `(["abo_x"], true)`, while any other code, including a cancellation, emits
                // `(null, false)`. `flatMap` collects every product id of every reported purchase.
                _events.tryEmit(app.billing.BillingResult(if (succeeded) ArrayList(purchases!!.flatMap { it.products }) else null, succeeded))
                // Only this branch updates the cache. An already-owned item enters `_purchases`
                // only through a later `queryPurchases`.
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    processPurchases(purchases)
                } else if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Timber.v("onPurchasesUpdated: Item alread owned")
                } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Timber.i("onPurchasesUpdated: User cancelled")
                } else {
                    // Unlisted codes are turned into a readable message, which is used only in the
                    // log.
                    val errorMessage = UiHelpers.getResponseCodeMessage(context, result.responseCode)
                    Timber.w("onPurchasesUpdated cancelled: $errorMessage (${result.responseCode})")
                }
            }

            // With pending purchases enabled for one-time products, reported purchases may be in a
            // pending state; `processPurchases` caches them like any other.
            enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        }
            .build()

    init {
        // The observer gets the lifecycle scope, a callback that restarts the connection with a
        // given listener, and `onSetUpFinished`. Because `onSetUpFinished` is a suspend function,
        // it has to be called from a coroutine.
        billingClient.startConnection(ConnectionObserver(
            lifecycleOwner.lifecycleScope,
            this::onBillingClientReconnect,
            this::onSetUpFinished
        ))

        // `repeatOnLifecycle` runs the block each time the owner reaches RESUMED and cancels it
        // when the owner drops below that state. Before the client is ready, `queryPurchases`
        // returns at once, and the query in `onSetUpFinished` covers that gap.
        lifecycleOwner.lifecycleScope.launch {
            // Refresh the purchases whenever the owner is resumed.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                queryPurchases()
            }
        }
    }

    /**
     * Gets product details for a given subscription.
     *
     * @param product A [ProductKey] representing a product.
     */
    fun getProductDetails(product: ProductKey): SubscriptionInfo? {
        // Returns null if the details were never queried, if the product id is not in the map, or
        // if `toProductInfo` yields something other than a `SubscriptionInfo`.
        return _productDetails.value[product.productId()]?.let {
            it.toProductInfo()
        } as? SubscriptionInfo
    }

    /**
     * Launches the Google Play billing flow for the given [Abo] and offer token.
     * If exactly one other subscription of the same group is owned, it is replaced.
     *
     * @param abo An [Abo] that the user is selected to buy.
     * @param offerToken Offer token to be passed into the launchBillingFlow call.
     * @return `true` if the [billingClient]'s `launchBillingFlow` completes successfully, `false` otherwise.
     */
    fun launchBillingFlow2(abo: Abo, offerToken: String): Boolean {
        // The checks run in order: activity, client readiness, cached details. The first that
        // fails is logged and the method returns false without calling the client.
        val activity = activityHolder.getActivity()
        // Requires both a matching product id and a subscription offer that carries `offerToken`.
        // A token from another product, or a product with no subscription offers, yields null.
        val productInfo = _productDetails.value.values.firstOrNull {
            it?.productId == abo.productId && it?.subscriptionOfferDetails?.any { offer -> offer.offerToken == offerToken } == true
        }
        var billingResultOk = false

        if (activity == null)
            Timber.e("launchBillingFlow: no activity found")
        else
            if (!billingClient.isReady)
                Timber.e("launchBillingFlow: BillingClient is not ready")
            else if (productInfo != null) {

                val params = BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(productInfo)
                    .setOfferToken(offerToken).build()


                val flowParams: BillingFlowParams.Builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params))

                // Maps the first product id of each cached purchase to that purchase's token. If
                // two purchases share a first product id, `associate` keeps the later one.
                val productToPreviousPurchaseMap = _purchases.value.associate { purchase ->
                    purchase.products.first() to purchase.purchaseToken
                }

                // This `abo` shadows the parameter. By the match above it has the same product id,
                // but it is looked up again in `Abo.all`.
                Abo.all.firstOrNull { it.productId == productInfo.productId }?.let { abo ->
                    val subscriptionGroup = abo.group
                    // Keeps the owned purchases whose product is in the target's group. An id that
                    // is not in `Abo.all` compares with a null group.
                    val previousPurchases = productToPreviousPurchaseMap.filterKeys { subscribedAbo ->
                        Abo.all.firstOrNull { it.productId == subscribedAbo }?.group == subscriptionGroup
                    }
                        // For example, owning "monthly" in group A and buying "yearly" in group A
                        // leaves one entry, so the flow replaces the "monthly" token. Owning two
                        // group A subscriptions leaves the flow as a plain purchase with no
                        // replacement.
                        if (previousPurchases.size == 0) {
                            Timber.d("There is nothing to upgrade")
                        } else if (previousPurchases.size == 1) {
                            previousPurchases.entries.first().let { (oldProductId, purchaseToken) ->
                                if (oldProductId == abo.productId) {
                                    Timber.i("Upgrade from the same abo: $oldProductId")
                                    // Nothing to do
                                } else {
                                    Timber.i("Upgrade from $oldProductId to $abo")
                                    // The old subscription is identified by its purchase token.
                                    // `CHARGE_PRORATED_PRICE` tells the store to replace it with a
                                    // prorated charge.
                                    flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams
                                        .newBuilder()
                                        .setOldPurchaseToken(purchaseToken)
                                        .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE)
                                        .build()
                                    )
                                }
                            }
                        } else {
                            Timber.i("${previousPurchases.size} subscriptions subscribed to. Upgrade not possible. (${previousPurchases.keys}")
                        }
                } ?: Timber.w("Couldn't find abo for product $productInfo")

                // Launch the billing flow
                val billingResult = billingClient.launchBillingFlow(
                    activity,
                    flowParams.build()
                )
                Timber.log(Log.DEBUG, "launchBillingFlow: BillingResult is ${billingResult.responseCode} (0 is OK), ${billingResult.debugMessage}")
                // This only says whether the store accepted the launch; the purchase's outcome
                // arrives later through the listener and `events`.
                billingResultOk = billingResult.responseCode == BillingClient.BillingResponseCode.OK
            }
            else {
                Timber.w("productDetail not found for abo ${abo.productId} and token $offerToken")
            }

        // `billingFlowStarted` is set here and nowhere else.
        if (billingResultOk) {
            _launchSucceeded.value = true
        }
        return billingResultOk
    }

    /**
     * `update` reapplies the mapping if another update slips in, so a concurrent merge is not
     * lost. A token with no matching entry leaves every entry unchanged.
     */
    private fun markAcknowledged(purchaseToken: String) {
        _purchases.update {
            it.map { purchase ->
                if (purchase.purchaseToken == purchaseToken) {
                    Timber.d("mark purchase as acknowledged $purchase")
                    purchase.copy(isAcknowledged = true)
                } else purchase
            }
        }
    }

    /**
     * Copies each `Purchase` field by field into a `PurchaseInfo`, merges the copies into the
     * cache, and logs how many of the incoming purchases are acknowledged.
     */
    private fun processPurchases(purchasesList: List<Purchase>) {
        Timber.d("processPurchases: ${purchasesList.size} purchase(s) (${purchasesList.map { it.products }})")
        val updatedList = ArrayList<PurchaseInfo>(purchasesList.size)
        for (purchase in purchasesList) {
            val products = purchase.products
            val purchaseState = purchase.purchaseState
            val developerPayload = purchase.developerPayload
            val isAcknowledged = purchase.isAcknowledged
            val isAutoRenewing = purchase.isAutoRenewing
            val orderId = purchase.orderId

            val originalJson = purchase.originalJson
            val packageName = purchase.packageName
            val purchaseTime = purchase.purchaseTime
            val purchaseToken = purchase.purchaseToken
            val signature = purchase.signature
            val accountIdentifiers = purchase.accountIdentifiers

            updatedList.add(PurchaseInfo(
                products,
                purchaseState,
                developerPayload,
                isAcknowledged,
                isAutoRenewing,
                orderId,

                originalJson,
                packageName,
                purchaseTime,
                purchaseToken,
                signature,
                accountIdentifiers))

        }

        // New entries come first, so `distinctBy` keeps the fresh copy of each `orderId`. Entries
        // with a null `orderId`, old or new, are then dropped. For example, cache `[A(order 1,
        // unacknowledged)]` plus new `[A(order 1, acknowledged), B(null)]` gives `[A
        // acknowledged]`. Entries are only added or refreshed, never removed for being absent from
        // a report.
        _purchases.update {
            (updatedList + it).distinctBy { purchaseInfo -> purchaseInfo.orderId }.filter {purchaseInfo -> purchaseInfo.orderId != null }
        }

        // Counted over the incoming list only, not the merged cache, and used only for the log
        // line.
        var ackNum = 0
        var unackNum = 0
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) ackNum++ else unackNum++
        }

        Timber.d("logAcknowledgementStatus: acknowledged=$ackNum unacknowledged=$unackNum")
    }

    /**
     * Sends one query for all ids with one product type, suspends until the listener answers, and
     * returns id to details only for response code OK; any other code logs and returns an empty
     * map. Duplicate ids in `skuIds` collapse to one key in the result.
     */
    suspend fun queryProductDetails(skuIds: ArrayList<String>, skuType: String): Map<String, ProductDetails?> {
        val productIdToDetails = mutableMapOf<String, ProductDetails?>()

        // queryProductDetails Query the Google Play Store.
        val productList: List<QueryProductDetailsParams.Product> = skuIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(skuType).build()
        }
        Timber.d("queryProductDetails for list $productList ($skuType)")



        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        val result = CompletableDeferred<ProductDetailsResult>()
        ProductDetailsResponseListener {
                billingResult, productDetailsList ->
            result.complete(ProductDetailsResult(billingResult, productDetailsList)) }
            .run {
                billingClient.queryProductDetailsAsync(params, this)
            }
        result.await().let {
            // `orEmpty` treats a null details list as empty here and below.
            if (it.productDetailsList.orEmpty().isEmpty()) {
                Timber.d("No Subscriptions available in Google Play Store")
            } else {
                Timber.d("Number of subscriptions available from Google Play Store: ${it.productDetailsList.orEmpty().size}")
            }

            // Error codes log at ERROR, `USER_CANCELED` at INFO and any other code at ASSERT; none
            // of them fills the map.
            when (it.billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (it.productDetailsList.orEmpty().size == skuIds.size) {
                        Timber.i("onProductDetailsResponse: Found ${it.productDetailsList.orEmpty().size} ProductDetails")
                    } else {
                        Timber.w("onProductDetailsResponse: Expected ${skuIds.size}, Found ${it.productDetailsList.orEmpty().size} ProductDetails. " + "Check to see if the Products you requested are correctly published " + "in the Google Play Console.")
                    }
                    it.productDetailsList.orEmpty().forEach { product -> productIdToDetails[product.productId] = product}
                }
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                BillingClient.BillingResponseCode.ERROR -> {
                    Timber.log(Log.ERROR, "onProductDetailsResponse: BillingResult is ${it.billingResult.responseCode} (0 is OK), ${it.billingResult.debugMessage}")
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Timber.log(Log.INFO, "onProductDetailsResponse: BillingResult is ${it.billingResult.responseCode} (0 is OK), ${it.billingResult.debugMessage}")
                }
                else -> {
                    Timber.log(Log.ASSERT, "onProductDetailsResponse: BillingResult is ${it.billingResult.responseCode} (0 is OK), ${it.billingResult.debugMessage}")
                }
            }

        }
        return productIdToDetails
    }

    /**
     * Queries the product details for the subscriptions and the one-time products.
     */
    private suspend fun updateProductDetails() {
        Timber.d("BillingClient: updateProductDetails")
        // Every `Abo` product id is queried as SUBS in a single call.
        val skuIds = Abo.all.map { it.productId }
        val detailsSubscription = queryProductDetails(ArrayList(skuIds), BillingClient.ProductType.SUBS)
        // Every e-paper edition is sold under the same product id.
        val detailsInApp = queryProductDetails(ArrayList(Epaper.all.map { "epaper_edition" }), BillingClient.ProductType.INAPP)
        Timber.v("Product Details Subscription: $detailsSubscription")
        Timber.v("Product Details InApp: $detailsInApp")
        // On overlapping keys the right-hand operand of `+` wins, so an in-app entry would replace
        // a subscription entry with the same id.
        _productDetails.value = detailsSubscription + detailsInApp
    }

    /**
     * Queries the existing subscription and in-app purchases.
     */
    private suspend fun queryPurchases() {
        // Checked before taking the lock, so a call made while the client is not ready returns
        // without waiting.
        if (!billingClient.isReady) {
            Timber.d("queryPurchases: BillingClient is not ready")
            return
        }

        // Unlocking in `finally` frees the mutex even if a query throws or the coroutine is
        // cancelled. Because `Mutex` is not reentrant, this must not be reached again from inside
        // the locked section.
        purchaseMutex.lock()
        try {

            // The suspending `queryPurchasesAsync` extension holds the lock while it waits.
            val subsResult = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build())
            subsResult.billingResult.let {

                Timber.log(Log.DEBUG, "queryPurchasesSubscription: BillingResult is ${it.responseCode} (0 is OK), ${it.debugMessage}")
            }
            // Processed regardless of the response code logged above.
            processPurchases(subsResult.purchasesList)

            val inAppResult = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build())
            inAppResult.billingResult.let {
                Timber.log(Log.DEBUG, "queryPurchasesInApp: BillingResult is ${it.responseCode} (0 is OK), ${it.debugMessage}")
            }
            // In-app purchases are only logged, not processed.
        } finally {
            purchaseMutex.unlock()
        }
    }

    /**
     * Given to `ConnectionObserver`; it restarts the connection with whatever listener it is
     * passed.
     */
    private fun onBillingClientReconnect(listener: BillingClientStateListener) {
        billingClient.startConnection(listener)
    }

    /**
     * Products and purchases are loaded only when subscriptions are supported. Because
     * `connectedState` turns true after that, a collector that sees true in the supported case
     * already has the product details in place.
     */
    suspend fun onSetUpFinished(subscriptionSupported: Boolean) {
        if (subscriptionSupported) {
            updateProductDetails()
            queryPurchases()
        }
        _connectedState.value = true
    }

    /** The purchases last queried or reported by the Play Store. */
    val purchases: MutableStateFlow<List<PurchaseInfo>> get() = _purchases

    /** The product details last queried, by product id. */
    val productDetails: StateFlow<Map<String, ProductDetails?>> get() = _productDetails

    /** Set once a launched purchase flow has been accepted by the Play Store. */
    val billingFlowStarted: MutableStateFlow<Boolean> get() = _launchSucceeded

    /** Launches the purchase flow of [abo] with [offerToken] (see [launchBillingFlow2]). */
    fun launchBillingFlow(abo: Abo, offerToken: String): Boolean = launchBillingFlow2(abo, offerToken)
}
