package billing2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AccountRepository2
import app.billing.BillingManager
import billing.Abo
import billing.BillingFailed
import billing.Subscription
import billing.SubscriptionInfo
import billingsheet.AboType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The purchase sheet's view model. [state] is [Ready] with the Play Store's offers of each
 * subscription type (refreshed when the store connection is set up or the login changes); a
 * chosen product becomes [Authorized] for a logged-in user, whose purchase the sheet then starts,
 * or [Register] when the user must log in first. A purchase the Play Store does not start ends in
 * the [BillingFailed] effect.
 */
class BillingViewModel(
    private val billingManager: BillingManager,
    val accountRepository: AccountRepository2,
) : ViewModel() {

    private val _state = MutableStateFlow<BillingState>(ready(accountRepository.loggedIn.value))
    val state: StateFlow<BillingState> = _state.asStateFlow()

    private val _effects = Channel<BillingFailed>(Channel.BUFFERED)
    val effects: Flow<BillingFailed> = _effects.receiveAsFlow()

    init {
        viewModelScope.launch {
            combine(billingManager.connectedState, accountRepository.loggedIn) { _, loggedIn -> loggedIn }
                .collect {
                    // A chosen product stays chosen; only the offers list follows the store.
                    if (_state.value is Ready) PublishResultSuspend(this@BillingViewModel).invoke()
                }
        }
    }

    fun sendEvent(action: BillingAction) {
        when (action) {
            is LaunchBillingFlow -> choose(action)
            is LaunchBillingFlowWithToken -> purchase(action.billingAbo, action.offerToken)
        }
    }

    /** Picks the offer the link asks for (by id, else by tag, else the plan's default offer). */
    private fun choose(action: LaunchBillingFlow) {
        val info = billingManager.getProductDetails(action.billingAbo)
        val token = info?.let { offerToken(it, action.offerId, action.offerTag) }
        if (token == null) {
            Timber.w("No offer of ${action.billingAbo.productId} in the Play Store")
            _effects.trySend(BillingFailed)
            return
        }
        val data = BillingData(action.billingAbo, token)
        viewModelScope.launch { PublishBranchSuspend(this@BillingViewModel, data).invoke() }
    }

    /** Applies a change of the sheet's state. */
    fun dispatch(update: BillingStateUpdate) {
        _state.value = update.newState()
    }

    private fun purchase(abo: Abo, offerToken: String) {
        if (!billingManager.launchBillingFlow2(abo, offerToken)) {
            _effects.trySend(BillingFailed)
        }
    }

    private fun offerToken(info: SubscriptionInfo, offerId: String?, offerTag: String?): String {
        val offers = info.subscriptions.flatMap { it.offers }
        return offerId?.let { id -> offers.firstOrNull { it.offerId == id }?.offerToken }
            ?: offerTag?.let { tag -> (ItemFinder(lazyOf(offers), tag, 1).invoke() as Subscription?)?.offerToken }
            ?: info.defaultToken
    }

    fun ready(loggedIn: Boolean) = Ready(loggedIn, products(AboType.Plus), products(AboType.Digital))

    /** The offers of the type's products that the Play Store has details for, in Abo order. */
    private fun products(type: AboType): LinkedHashMap<Abo, SubscriptionInfo> {
        val products = LinkedHashMap<Abo, SubscriptionInfo>()
        for (abo in type.products) {
            billingManager.getProductDetails(abo)?.let { products[abo] = it }
        }
        return products
    }
}
