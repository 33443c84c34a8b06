package app.billing2

import androidx.work.WorkManager
import app.auth.AuthRepository
import app.auth2.AccountRepository2
import app.billing.AppStateViewModel
import app.billing.BillingManager
import app.handlers.EventHandler
import app.result2.Success
import com.android.billingclient.api.Purchase
import de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct
import de.dorvonor.oneplatform.data.core.model.piano.Term
import de.dorvonor.oneplatform.data.core.model.piano.TermId
import de.dorvonor.oneplatform.data.remote.piano.models.ExternalConversionResult
import de.dorvonor.oneplatform.data.remote.piano.models.TermList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import piano.PianoConversionClient
import timber.log.Timber

/**
 * Links the Play Store purchases to the signed-in reader (AppConfigBlock(2) declares it as a
 * single created at start, ModuleDefinitions(22) builds it): every purchase that the store
 * ([appStateViewModel], the app's BillingManager) reports as bought but not yet acknowledged is
 * handed, with the reader's Piano user id, to an AcknowledgePurchaseWorker (EventHandler kind 3),
 * which converts it at Piano under its term and then acknowledges it. Signed out, nothing is
 * handed on; signing in hands on the open purchases.
 */
class BillingController(
    private val accounts: AccountRepository2,
    private val authRepository: AuthRepository,
    private val pianoClient: PianoConversionClient,
    appStateViewModel: AppStateViewModel,
    val workManager: WorkManager,
    scope: CoroutineScope,
) {
    private val billingManager = appStateViewModel as BillingManager

    init {
        scope.launch { handOnOpenPurchases() }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun handOnOpenPurchases() {
        combine(billingManager.purchases, accounts.loggedIn) { purchases, loggedIn ->
            if (loggedIn) purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged } else emptyList()
        }
            .transformLatest { open ->
                if (open.isEmpty()) return@transformLatest
                val account = accounts.getAccountData() ?: return@transformLatest
                open.forEach { emit(acknowledgePurchaseCoroutine(it, account)) }
            }
            .distinctUntilChanged()
            .collect(EventHandler(3, this))
    }

    /** The Piano terms of the Play Store products; empty when they cannot be loaded. */
    suspend fun getTerms(): List<Term> {
        val result = pianoClient.getTerms()
        if (result !is Success<*>) {
            Timber.w("Piano terms not loaded: $result")
            return emptyList()
        }
        return (result.body as TermList).terms
            .filter { it.playStoreProduct.isNotEmpty() }
            .map { Term(TermId(it.termId), it.name, it.resourceName, PlayStoreProduct(it.playStoreProduct)) }
    }

    /**
     * Converts the purchase ([purchaseJson]) of the reader [puid] at Piano under [termId]; true when
     * Piano confirmed it (code 0).
     */
    suspend fun createConversion(termId: TermId, puid: String, purchaseJson: String): Boolean {
        val result = pianoClient.createExternalConversion(termId.id, puid, purchaseJson)
        return result is Success<*> && (result.body as? ExternalConversionResult)?.code == 0
    }

    /** Has the account server work the reader's entitlements out anew, now that a purchase is linked. */
    suspend fun clearEntitlements() {
        authRepository.getRefreshedToken()
    }
}
