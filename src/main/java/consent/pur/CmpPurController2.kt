/*
 * Keeps a CmpManager's auth id in step with the user's PUR subscription and login state, and runs
 * the PUR purchase. Flows started in init reset the auth id when a PUR subscription appears, and
 * call collectAuthId(false) for a logged-in user without one. setup must run first to set
 * cmpManager and navController, and it opens CmpWebviewActivity for each loadFlow continuation.
 * handleBillingFlow logs in if needed, then lets BillingFlowAction call syncPurSubscription, which
 * launches billing and awaits the result.
 */
package consent.pur

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.billing.BillingManager
import app.billing.BillingResult
import app.billing.PreferencesViewModel
import app.consent2.CmpConfig
import app.consent2.CmpManager
import app.continuation.ContinuationInfo
import app.data.repository.AppConfig
import app.data.repository.AppConfigImpl
import timber.log.Timber
import app.login.LoginHandler
import androidx.navigation.NavController
import app.piano.SubscriptionType
import billing.Abo
import de.dorvonor.oneplatform.features.pur.CmpWebviewActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CmpPurController2 (
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    val consentStore: LoginHandler,
    private val accountProvider: AccountProvider,
    private val appConfig: AppConfig,
    private val purRepository: PreferencesViewModel,
    private val config: CmpConfig) : CmpPurController {

    /**
     * Read directly by the companion methods, so setup must have run; the init flows skip their
     * action until it is set.
     */
    lateinit var cmpManager: CmpManager
    lateinit var navController: NavController

    /**
     * Both collectors live as long as scope; catch ends a chain quietly on any upstream error.
     */
    init {
        // Null lists count as no PUR, and distinctUntilChanged passes only changes, so lists [],
        // [PUR], [PUR] give false then true, and one reset.
        accountProvider.subscriptions()
            .map { subscriptions -> subscriptions.orEmpty().any { it.type == SubscriptionType.PUR } }
            .distinctUntilChanged()
            .catch { }
            .filterNotNull()
            .filter { hasPurAbo -> hasPurAbo }
            .onEach { if (::cmpManager.isInitialized) cmpManager.resetAuthId() }
            .flowOn(dispatcher)
            .launchIn(scope)

        (appConfig as AppConfigImpl).loginState.isLoggedIn
            .catch { }
            .filterNotNull()
            .filter { loggedIn -> loggedIn }
            .flatMapLatest { flow { emit(hasPurSubscription()) } }
            .filter { hasPurAbo -> !hasPurAbo }
            .onEach { if (::cmpManager.isInitialized) cmpManager.collectAuthId(false) }
            .launchIn(scope)
    }

    companion object {
        fun openCmpWebview(cmp: CmpPurController2, context: Context, info: ContinuationInfo) {
            // appendPath encodes info.path as a single segment, so a base of .../cmp with path
            // privacy becomes .../cmp/privacy?outputType=app.
            val url: String = Uri.parse(cmp.config.homeUrl.cmpBaseUrl)
                .buildUpon()
                .appendPath(info.path)
                .appendQueryParameter("outputType", "app")
                .build()
                .toString()

            val intent = Intent(context, CmpWebviewActivity::class.java)
            intent.putExtra("extra_web_view_url", url)
            context.startActivity(intent)
        }

        suspend fun loadCmpDialog(cmp: CmpPurController2): Boolean {
            // Suspends until the login state emits; a null value counts as logged out.
            val isLoggedIn = (cmp.appConfig as AppConfigImpl).loginState.isLoggedIn.first() == true
            val hasPurAbo = if (isLoggedIn) cmp.hasPurSubscription() else false

            Timber.d("loadCmpDialog isLoggedIn=$isLoggedIn")
            Timber.d("loadCmpDialog has pur abo: $hasPurAbo")

            return hasPurAbo
        }

        suspend fun syncPurSubscription(cmp: CmpPurController2) {
            // purRepository must actually be a BillingManager, otherwise this cast throws.
            val billingManager = cmp.purRepository as BillingManager
            val subscriptionNeeded = Abo.PUR
            val productDetails = billingManager.getProductDetails(subscriptionNeeded)
            // Missing product details and a refused launch both end up as false.
            val purchaseLaunched = productDetails?.let { productDetail ->
                billingManager.launchBillingFlow2(
                    subscriptionNeeded,
                    productDetail.defaultToken)
            } ?: false

            if (!purchaseLaunched) {
                Timber.e("Error during subscribe to pur abo $subscriptionNeeded")
                // Without a launch there is nothing to await, so collectAuthId(false) runs at
                // once.
                cmp.cmpManager.collectAuthId(false)
                return
            }

            // waits for the result of the launched billing flow
            val result: BillingResult? = billingManager.events.asSharedFlow().first()
            // Needs both the success flag and the PUR product id, so a null result, or one listing
            // only other products, gives false.
            val success = result?.isSuccessful == true && result.products?.contains(subscriptionNeeded.productId) == true

            if (success) {
                Timber.d("Pur purchase successful. Reset authId.")
                cmp.cmpManager.resetAuthId()
            }else Timber.d("Pur purchase not successful.")

            cmp.cmpManager.collectAuthId(success)
        }
    }

    /**
     * Stores both references for the other methods, then collects loadFlow in scope; each non-null
     * item is cast to ContinuationInfo and opened on the main thread, since flowOn covers the
     * onEach.
     */
    fun setup(
        navController: NavController,
        cmpManager: CmpManager,
        scope: CoroutineScope
    ) {
        this.cmpManager = cmpManager
        this.navController = navController

        val context = navController.context
        cmpManager
            .loadFlow
            .onEach { info -> info?.let { openCmpWebview(this, context, it as ContinuationInfo) } }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    /** Whether the logged-in user has a PUR subscription (false when logged out). */
    suspend fun loadCmpDialog(): Boolean = loadCmpDialog(this)

    /** The name MainActivity starts the controller with. */
    fun init(navController: NavController, cmpManager: CmpManager, scope: CoroutineScope) =
        setup(navController, cmpManager, scope)

    suspend fun hasPurSubscription(): Boolean {
        // Suspends until the provider emits a non-null list, so a caller can wait indefinitely if
        // none arrives.
        val subscriptions = accountProvider.subscriptions().filterNotNull().first()
        return (subscriptions ?: emptyList()).any { it.type == SubscriptionType.PUR }
    }

    suspend fun handleBillingFlow(action: BillingFlowAction) {
        val isLoggedIn = (appConfig as AppConfigImpl).loginState.isLoggedIn.first() == true


        // hasPurSubscription is read when the callback runs, after any login, not when
        // handleBillingFlow is called; the callback ignores its argument.
        val runCmpAction: suspend (Any?) -> Unit = {
            action.run(hasPurSubscription())
        }

        if (!isLoggedIn) {
            consentStore.login(navController, runCmpAction)
        } else {
            runCmpAction(null)
        }
    }

}
