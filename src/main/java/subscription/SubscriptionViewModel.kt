/*
 * Drives the subscription screen by turning two view events into one-shot effects and by keeping
 * screen state in step with subscription and billing data. Subscription and profile sources are
 * exposed as eagerly started StateFlows that hold null until their source emits. At construction,
 * the list of subscriptions is combined with billing purchases, and each SubscriptionStatus built
 * from them becomes the new state. Several dependencies are declared as broader types and cast to
 * SubscriptionFlowSource, SubscriptionChecker or BillingManager where they are used, so passing
 * any other implementation throws at that point.
 */
package subscription

import androidx.lifecycle.viewModelScope
import app.billing.AppStateViewModel
import app.billing.BillingManager
import app.data.repository.AppConfigImpl as ConfigHolder
import app.core3.AppUrlBuilder
import app.core3.UrlKey
import app.core4.BaseStateViewModel
import app.core4.ViewEvent
import app.data.repository.DeepLinkHandler
import app.data.repository.FlowFactory
import app.data.repository.ProfileDataSource
import app.data.repository.SubscriptionChecker
import app.data.repository.SubscriptionFlowSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class SubscriptionViewModel (
    appUrlBuilder: AppUrlBuilder,
    profileDataSource: ProfileDataSource,
    flowFactory: FlowFactory,
    private val checkSubscriptionUseCase:DeepLinkHandler,
    private val accountRepository:ConfigHolder,
    private val resourceProvider:AppStateViewModel
) : BaseStateViewModel<SubscriptionScreenState, ViewEvent>(initialState = InitialSubscriptionState) {

    /**
     * Collection starts at construction and stays active until viewModelScope is cancelled.
     */
    val subscriptionState =
        (flowFactory as SubscriptionFlowSource).observe()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)


    val subscriptionList:StateFlow<List<SubscriptionInfo>?> = profileDataSource.observeSubscriptions()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Both URLs are built once, when the view model is created.
     */
    val userDataKey = appUrlBuilder.buildUrl(UrlKey.USER_DATA)
    val userWebSubscriptionsKey = appUrlBuilder.buildUrl(UrlKey.USER_WEB_SUBSCRIPTIONS)


    override fun handleEvent(event: ViewEvent) {
        // The cast throws for any event that is not a SubscriptionEvent.
        when (event as SubscriptionEvent) {
            ArticleSearchResult -> viewModelScope.launch {
                val subscriptions: List<SubscriptionInfo>? = subscriptionList.value
                // The order matters: a non-empty list shows subscriptions, and a null or empty
                // list falls through to the login check. For example, an empty list with
                // isLoggedIn false or null sends SignIn with that empty list.
                if (subscriptions?.isEmpty() == false) {
                    sendEffect { SubscriptionEffect.ShowSubscriptions }
                } else if (accountRepository.loginState.isLoggedIn.first() != true) {
                    sendEffect { SubscriptionEffect.SignIn(subscriptions) }
                } else {
                    (checkSubscriptionUseCase as SubscriptionChecker).client.refresh()
                    sendEffect { SubscriptionEffect.StatusChecked }
                }
            }
            // Sent directly, without launching a coroutine.
            DismissClicked -> sendEffect { SubscriptionEffect.Dismiss }
        }
    }

     init {
         // Combines the subscription list with the billing state and hands the result to the handler
         viewModelScope.launch {
             // combine emits only after both flows have emitted once, which subscriptionList does
             // immediately with its initial null.
             val uiState = (resourceProvider as BillingManager).purchases.asStateFlow()
             combine(
                 subscriptionList,
                 uiState,
                 ::SubscriptionStatus
             ).collect { setState(it) }

     }

     }
}
