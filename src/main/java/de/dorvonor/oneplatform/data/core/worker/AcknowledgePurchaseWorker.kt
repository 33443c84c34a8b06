/*
 * Background work that takes a serialized purchase from its input data, checks that the billing
 * manager still lists it unacknowledged, then creates a conversion for it and acknowledges it.
 * doWork decodes the input, calls isPurchaseAvailable, then acknowledgePurchase. Acknowledgement
 * is attempted only after the conversion succeeds, and the entitlements cache is cleared only once
 * both succeed. Bad input or an unavailable purchase ends in failure; a failed later step ends in
 * retry.
 */
package de.dorvonor.oneplatform.data.core.worker

import android.content.Context
import androidx.work.WorkerParameters
import app.billing.BillingManager
import de.dorvonor.oneplatform.data.core.model.piano.AcknowledgePurchase
import de.dorvonor.oneplatform.util.worker.ForegroundWorker
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import timber.log.Timber
import app.billing2.BillingController

class AcknowledgePurchaseWorker(
    appContext: Context,
    params: WorkerParameters,
    private val userRepository: BillingController,
    private val billingDataSource: BillingManager
) : ForegroundWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val purchaseInfo= runCatching{
            // A missing key makes the non-null assertion throw; runCatching logs the exception and
            // the work returns failure.
            val purchaseJson = inputData.getString("ACKNOWLEDGE_PURCHASE_WORKER_DATA")!!
            Json.decodeFromString<AcknowledgePurchase>(purchaseJson)
        }
            .onFailure { Timber.e(it) }
            .getOrNull() ?: return Result.failure()
        // Check if purchase is still available in play-store
        if (!isPurchaseAvailable(purchaseInfo)) {
            Timber.w("Purchase for ${purchaseInfo.product} is not available anymore")
            // Failure, unlike retry, stops the work without WorkManager scheduling it again.
            return Result.failure()
        }
        val isSuccess = acknowledgePurchase(purchaseInfo)
        return if (isSuccess) {
            Result.success()
        } else {
            // Retry reruns all of doWork, so the availability check and conversion run again.
            Result.retry()
        }
    }

    private suspend fun acknowledgePurchase(purchaseInfo: AcknowledgePurchase): Boolean {
        // The first term whose product matches wins; on a miss, getTerms is called again only to
        // log what it returned.
        val termId = userRepository.getTerms().firstOrNull { it.product == purchaseInfo.product }?.termId
        if (termId == null) {
            // Log the terms given from piano
            val invalidTerms = userRepository.getTerms()
            Timber.e("Can not find termId for product=${purchaseInfo.product}. Given map from piano: $invalidTerms")
            return false
        }
        val conversionWasSuccessful = userRepository.createConversion(
            termId, purchaseInfo.puid, purchaseInfo.purchaseJson
        )
        // [Piano] Create conversion
        if (!conversionWasSuccessful) {
            Timber.i("Create conversion went wrong with termId: $termId, userId: ${purchaseInfo.puid}, purchaseJson ${purchaseInfo.purchaseJson}")
            return false
        }
        // [Google] Acknowledge purchase
        val billingAcknowledgePurchaseWasSuccessful =
            billingDataSource.acknowledgePurchase(purchaseInfo.purchaseToken)
        return if (billingAcknowledgePurchaseWasSuccessful) {
            Timber.i("Purchase is Linked to the User and Acknowledged. Clear Entitlements cache.")
            userRepository.clearEntitlements()
            true
        } else {
            Timber.i("Acknowledge Purchase didn't work")
            false
        }
    }

    private suspend fun isPurchaseAvailable(purchase: AcknowledgePurchase): Boolean {
        val purchases = billingDataSource.purchases.first()
        val purchaseInPlayStore = purchases.orEmpty().firstOrNull { it.purchaseToken == purchase.purchaseToken }
        // A token not found, or found with isAcknowledged true, both give false.
        return (purchaseInPlayStore != null) && !purchaseInPlayStore.isAcknowledged
    }
}
