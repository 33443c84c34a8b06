/*
 * Adapts one two-argument callback to three receivers chosen by variant. Variants 0 and 1 pass a
 * Boolean login result to a LoginFragment, and 2 forwards a ViewEvent to a ViewStateHolder. Any
 * other variant treats the receiver as a PushSettingsManager and p1 as the push connection status.
 */
package app.onboarding2

import androidx.work.ExistingWorkPolicy
import app.push.PushSettingsManager
import app.lambdas.ViewEvent
import app.lambdas.ViewStateHolder
import com.batch.android.Batch
import de.dorvonor.oneplatform.features.push.worker.RefreshPushTopicsWorker
import kotlin.jvm.internal.AdaptedFunctionReference
import timber.log.Timber

class SubscriptionResultEffect(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    /**
     * Only p1 is read, and every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0, 1 -> (receiver as LoginFragment).callbackAfterLogin(p1 as Boolean)
            2 -> (receiver as ViewStateHolder).handleEvent(p1 as ViewEvent)
            else -> {
                val manager = receiver as PushSettingsManager
                val connected = p1 as Boolean
                Timber.d("Push server connection status changed to $connected")
                val context = manager.context
                when (connected) {
                    true -> {
                        if (Batch.isOptedOut(context)) {
                            Batch.optIn(context)
                            manager.activityHolder.getActivity()?.let { Batch.onStart(it) }
                        }
                        // KEEP leaves an already queued or running refresh in place instead of
                        // adding a second one.
                        manager.tracker.enqueueUniqueWork("RefreshPushTopicsWorker", ExistingWorkPolicy.KEEP, RefreshPushTopicsWorker.workRequest)
                    }
                    false -> {
                        // Data is wiped only while not yet opted out, so repeated false values do
                        // nothing further.
                        if (!Batch.isOptedOut(context)) {
                            Batch.optOutAndWipeData(context)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
