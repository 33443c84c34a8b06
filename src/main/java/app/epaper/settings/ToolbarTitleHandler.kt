/*
 * Handles two navigation callbacks: kind 0 resolves a string resource id to a title, logs it and
 * navigates with TitleDirections; any other kind opens subscription management with the
 * subscription's product id, or an empty id when it has none, and the app's package name.
 */
package app.epaper.settings

import android.content.Context
import app.epaper.account.OpenSubscriptionManagement
import app.epaper.account.Subscription

class ToolbarTitleHandler(
    val context: Context,
    val navController: J3.N_2,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val titleString = context.getString(value as Int)
                timber.log.Timber.d("Set Toolbar title text to $titleString")
                navController.r(TitleDirections(titleString, null))
            }
            else -> {
                val subscription = value as Subscription
                val productId = subscription.productId ?: ""
                navController.r(OpenSubscriptionManagement(productId, context.packageName))
            }
        }
        return Unit
    }
}
