/*
 * Carries out one CmpAction chosen on the consent layer. ABO starts the billing flow and LOGIN
 * runs the store's login. Each page action opens a CMP web view for its page, then collects the
 * auth id without showing the layer.
 */
package consent.pur

import consent.pur.CmpAction

import app.continuation.ConsentPage

import timber.log.Timber

import android.content.Context

class ExecuteCmpAction(
    private val controller: CmpPurController2,
    private val context: Context,
) : suspend (CmpAction) -> Unit {

    override suspend fun invoke(cmpAction: CmpAction) {
        Timber.d("Execute cmpAction $cmpAction")
        when (cmpAction) {
            CmpAction.ABO ->
                controller.handleBillingFlow(BillingFlowAction(controller))
            // After login the auth id is collected again, hidden, in every case except a logged-in
            // user with a Pur subscription, where only a log line is written.
            CmpAction.LOGIN ->
                controller.consentStore.login(controller.navController!!) { isLoggedIn ->
                    if (isLoggedIn) {
                        if (!controller.hasPurSubscription()) {
                            Timber.i("User logged in but without pur abo.")
                            controller.cmpManager!!.collectAuthId(show = false)
                        } else {
                            Timber.i("User has a valid Pur abo after CMP login.")
                        }
                    } else {
                        Timber.d("User not logged in. Show CMP Layer again.")
                        controller.cmpManager!!.collectAuthId(show = false)
                    }
                }
            // GDPR, PRIVACY_NOTICE and LEGAL_NOTICE differ only in the ConsentPage passed.
            CmpAction.GDPR -> {
                controller.openCmpWebview(context, ConsentPage.GDPR)
                controller.cmpManager!!.collectAuthId(show = false)
            }
            CmpAction.PRIVACY_NOTICE -> {
                controller.openCmpWebview(context, ConsentPage.PRIVACY_NOTICE)
                controller.cmpManager!!.collectAuthId(show = false)
            }
            CmpAction.LEGAL_NOTICE -> {
                controller.openCmpWebview(context, ConsentPage.LEGAL_NOTICE)
                controller.cmpManager!!.collectAuthId(show = false)
            }
        }
    }
}
